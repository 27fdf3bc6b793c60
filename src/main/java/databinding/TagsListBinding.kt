/*
 * Binds res/layout/tags_list.xml: its RelativeLayout root, the tag compose view, a plain
 * ComposeView and the title bar.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.telnevik.android.R
import com.appmysite.baselibrary.tagsCat.AMSTagComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

// The view binding of res/layout/tags_list.xml, as the build's view-binding step writes it.
class TagsListBinding(
    private val rootView: RelativeLayout,
    val custAllTagsView: AMSTagComposeView,
    val custView: ComposeView,
    val titleBarPage: AMSTitleBar
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        /**
         * The layout takes the parent's layout parameters without being attached. It is added to
         * the parent only when attachToParent is true, and then bound.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TagsListBinding {
            val root = inflater.inflate(R.layout.tags_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The three views are looked up by id, and requireViewById throws if one is missing. The
         * cast fails unless the root is a RelativeLayout.
         */
        fun bind(view: View) = TagsListBinding(
            view as RelativeLayout,
            ViewCompat.requireViewById(view, R.id.custAllTagsView),
            ViewCompat.requireViewById(view, R.id.custView),
            ViewCompat.requireViewById(view, R.id.title_bar_page)
        )
    }
}
