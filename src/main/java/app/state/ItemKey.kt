package app.state

/** The key of an item that has none of its own: its index. */
data class ItemKey(val index: Int)
