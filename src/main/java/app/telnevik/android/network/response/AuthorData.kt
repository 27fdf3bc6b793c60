/*
 * A post author's name, id, email and profile image, and a featured media file.
 */
package app.telnevik.android.network.response

data class AuthorData(
    val name: String? = null,
    val id: String? = null,
    val email: String? = null,
    val profileImage: String? = null
)

data class FeaturedMedia(val sourceFile: String? = null)
