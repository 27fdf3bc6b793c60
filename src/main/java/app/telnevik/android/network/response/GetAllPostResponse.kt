/*
 * A page of posts with the attributes they can be filtered by and the post count; attribute values
 * are plain id and name pairs.
 */
package app.telnevik.android.network.response

/**
 * attributes defaults to an empty list, so it can be iterated without a null check when the reply
 * leaves it out.
 */
class GetAllPostResponse(
    var listposts: ArrayList<GetAllPagesResponseList>? = null,
    var attributes: ArrayList<Attributes> = ArrayList(),
    var postCount: Int? = null
)

data class Attributes(
    val id: String? = null,
    val label: String? = null,
    val icon_name: String? = null,
    val values: ArrayList<Values>? = null
)

/** An attribute value; callers use the accessor functions. */
class Values {
    private var id: String? = null
    private var name: String? = null

    fun getId() = id
    fun setId(id: String?) { this.id = id }
    fun getName() = name
    fun setName(name: String?) { this.name = name }
}

data class AttributesData(val id: String? = null, val label: String? = null, val values: ArrayList<Values>? = null)
