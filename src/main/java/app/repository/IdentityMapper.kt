/*
 * Returns each string unchanged wherever a string mapper is required.
 */
package app.repository

object IdentityMapper : (String) -> String {
    override fun invoke(name: String): String = name
}
