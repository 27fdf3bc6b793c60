/*
 * One category with its post count, owner ids, taxonomy, parent, level in the tree, image and
 * timestamps; every field may be missing from the reply.
 */
package app.telnevik.android.network.response

data class Categories(
    val id: String? = null,
    val count: Int? = null,
    val appId: Int? = null,
    val userId: Int? = null,
    val clientId: Int? = null,
    val content: String? = null,
    val name: String? = null,
    val slug: String? = null,
    val taxonomy: String? = null,
    val parent: String? = null,
    val image: Image? = null,
    val sourceFile: String? = null,
    val level: Int? = null,
    val deletedAt: String? = null,
    val updatedAt: String? = null,
    val createdAt: String? = null
)

data class Image(val sourceFile: String? = null)
