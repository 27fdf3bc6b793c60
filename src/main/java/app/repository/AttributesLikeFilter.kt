package app.repository

/**
 * Example: value 31 yields the pattern %"31"%, which 131 does not match.
 */
object AttributesLikeFilter : (String) -> CharSequence {
    /**
     * Matches an attribute value id in the stored attributes JSON list (["31","41"]); single quotes are doubled as
     * in TagLikeFilter.
     */
    override fun invoke(value: String): String = "attributes LIKE '%\"${value.replace("'", "''")}\"%'"
}
