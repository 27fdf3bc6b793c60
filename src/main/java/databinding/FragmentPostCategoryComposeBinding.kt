/*
 * Binds res/layout/fragment_post_category_compose.xml: its RelativeLayout root, the category
 * compose view and the title bar.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.telnevik.android.R
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

// The view binding of res/layout/fragment_post_category_compose.xml, as the build's view-binding step writes it.
class FragmentPostCategoryComposeBinding(
    private val rootView: RelativeLayout,
    val custAllPagesView: AMSCategoryComposeView,
    val titleBarPage: AMSTitleBar
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        /**
         * Inflating against the parent without attaching applies the parent's layout parameters.
         * The view is added to the parent only when attachToParent is true.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPostCategoryComposeBinding {
            val root = inflater.inflate(R.layout.fragment_post_category_compose, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Building the binding fails if the root is not a RelativeLayout or if either id is
         * missing.
         */
        fun bind(view: View) = FragmentPostCategoryComposeBinding(
            view as RelativeLayout,
            ViewCompat.requireViewById(view, R.id.custAllPagesView),
            ViewCompat.requireViewById(view, R.id.title_bar_page)
        )
    }
}
