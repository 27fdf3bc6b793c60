/*
 * One tag with its post count, owner ids, taxonomy and timestamps, and the list of tags a reply
 * carries; all fields are optional.
 */
package app.telnevik.android.network.response

data class Tags(
    val id: String? = null,
    val count: Int? = null,
    val appId: Int? = null,
    val userId: Int? = null,
    val clientId: Int? = null,
    val description: String? = null,
    val name: String? = null,
    val slug: String? = null,
    val taxonomy: String? = null,
    val deletedAt: String? = null,
    val updatedAt: String? = null,
    val createdAt: String? = null
)

class TagsResponse(var tagsList: List<Tags>? = null)
