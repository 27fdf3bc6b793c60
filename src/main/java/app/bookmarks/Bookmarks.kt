package app.bookmarks

/** The screen that knows the bookmark changes made offline (post id -> bookmarked), which win over the cache's flag. */
interface Bookmarks {
    /**
     * Keyed by post id; an id missing from the map leaves the cached flag in force.
     */
    fun getBookmarkStates(): HashMap<String, Boolean>
}
