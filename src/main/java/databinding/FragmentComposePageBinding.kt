/*
 * Binds res/layout/fragment_compose_page.xml: its RelativeLayout root, the title bar and the
 * ComposeView that hosts a page's content.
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
import com.appmysite.baselibrary.titlebar.AMSTitleBar

// The view binding of res/layout/fragment_compose_page.xml, as the build's view-binding step writes it.
class FragmentComposePageBinding(
    private val rootView: RelativeLayout,
    val titleBar: AMSTitleBar,
    val composeView: ComposeView
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        /**
         * The view is inflated with the parent but not attached, so it gets the parent's layout
         * parameters, and is added to the parent only when attachToParent is true.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentComposePageBinding {
            val root = inflater.inflate(R.layout.fragment_compose_page, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * requireViewById throws if an id is missing, and the cast fails unless the root is a
         * RelativeLayout.
         */
        fun bind(view: View) = FragmentComposePageBinding(
            view as RelativeLayout,
            ViewCompat.requireViewById(view, R.id.title_bar_compose),
            ViewCompat.requireViewById(view, R.id.compose_page_view)
        )
    }
}
