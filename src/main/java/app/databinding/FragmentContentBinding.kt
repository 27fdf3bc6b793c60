/*
 * Inflates fragment_content and looks up its list view and progress bar by id. requireViewById
 * throws when an id is absent from the layout, and the cast throws if the root is not a
 * RelativeLayout. Unlike the other bindings, this one has no separate bind.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.telnevik.android.R
import com.appmysite.baselibrary.content.AMSContentListView

// The view binding of res/layout/fragment_content.xml, as the build's view-binding step writes it.
class FragmentContentBinding(
    private val rootView: RelativeLayout,
    val contentListView: AMSContentListView,
    val progressBar: ProgressBar
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentContentBinding {
            // Inflated detached; it is added to the parent by hand only when attachToParent is
            // set, and a null parent is ignored.
            val root = inflater.inflate(R.layout.fragment_content, parent, false) as RelativeLayout
            if (attachToParent) parent?.addView(root)
            return FragmentContentBinding(
                root, ViewCompat.requireViewById(root, R.id.content_list_view), ViewCompat.requireViewById(root, R.id.progress_bar)
            )
        }
    }
}
