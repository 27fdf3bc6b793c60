package app.category

import android.os.Bundle

/**
 * All posts (the toolbar's and the profile's and settings' posts entry), titled "Posts" unless the caller names it.
 */
class PostFragment : PostBlogListFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // A caller's own postTitle is kept. Only a missing one becomes "Posts", even when there
        // were no arguments at all.
        arguments = (arguments ?: Bundle()).apply { if (!containsKey("postTitle")) putString("postTitle", "Posts") }
        super.onCreate(savedInstanceState)
    }
}
