/*
 * Builds a SQL LIKE condition on tags and doubles quotes, so o'k gives tags LIKE '%o''k%'.
 */
package app.repository

object TagLikeFilter : (String) -> CharSequence {
    override fun invoke(tag: String): String = "tags LIKE '%${tag.replace("'", "''")}%'"
}
