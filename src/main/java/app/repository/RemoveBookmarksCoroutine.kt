/*
 * Removes bookmarks through the API, then, if caching is on, updates the cached rows for the
 * listed post ids.
 */
package app.repository

/**
 * The local update runs only after the call returns, so a thrown error leaves the cache untouched.
 */
suspend fun SplashRepository.removeBookmarks(token: String, masterToken: String, bookmarks: HashMap<String, ArrayList<String>>) = api.removeBookmark(buildHeaders(token, masterToken), bookmarks).also {
    if(cacheEnabled) {
        // Without a "post_ids" key the database is not changed.
        bookmarks["post_ids"]?.let { postIds ->
            db?.dao()?.removePostIds(postIds, 0)
        }
    }
}
