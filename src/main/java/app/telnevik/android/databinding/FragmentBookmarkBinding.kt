/*
 * Builds the bookmark screen's view binding. inflate creates the layout and then hands it to bind,
 * which casts the root and looks up the post list, progress bar and title bar by their ids.
 */
package app.telnevik.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.telnevik.android.R
import com.appmysite.baselibrary.custompost.AMSPostListComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

// View binding of res/layout/fragment_bookmark.xml: the root view and the child views by id.
class FragmentBookmarkBinding(
    private val rootView: RelativeLayout,
    val postView: AMSPostListComposeView,
    val progressBar: ProgressBar,
    val titleBarPosts: AMSTitleBar
) : ViewBinding {
    /**
     * Narrows ViewBinding's View return type to the layout's RelativeLayout.
     */
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBookmarkBinding {
            // Inflating with attachToParent false still lets the parent's layout params apply but
            // keeps the view unattached, so it is added exactly once below.
            val root = inflater.inflate(R.layout.fragment_bookmark, parent, false)
            // When attachToParent is true but parent is null, nothing is attached and the view is
            // only returned.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root cast throws if the layout's root is not a RelativeLayout, and requireViewById
         * throws IllegalArgumentException when an id is missing, so a changed layout fails here
         * rather than later.
         */
        fun bind(view: View) = FragmentBookmarkBinding(
            view as RelativeLayout,
            ViewCompat.requireViewById(view, R.id.post_view),
            ViewCompat.requireViewById(view, R.id.progress_bar),
            ViewCompat.requireViewById(view, R.id.title_bar_posts)
        )
    }
}
