/*
 * One content block: itemType names its kind, position its order, and value holds the text of
 * whichever block is set.
 */
package app.telnevik.android.network.response

data class Content(val itemType: String? = null, val position: Int? = null, val value: Value? = null)

data class Value(
    val code: TextBlock? = null,
    val title: TextBlock? = null,
    val heading: TextBlock? = null,
    val paragraph: TextBlock? = null
)

data class TextBlock(val text: String? = null)
