package app.repository

/**
 * Example: category 5 yields %"id":"5"%, which a category of 15 does not match.
 */
object CategoriesLikeFilter : (String) -> CharSequence {
    /**
     * Matches a category id in the stored categories JSON ("id":"5", so 5 does not match 15); single quotes are
     * doubled as in TagLikeFilter.
     */
    override fun invoke(category: String): String = "categories LIKE '%\"id\":\"${category.replace("'", "''")}\"%'"
}
