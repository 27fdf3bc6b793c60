/*
 * Inflates fragment_filter and binds its filter compose view and title bar by id. bind can also
 * wrap a view that is already inflated, and it throws if an id is absent or the root is not a
 * RelativeLayout.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.telnevik.android.R
import com.appmysite.baselibrary.posts.AMSFilterComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

// The view binding of res/layout/fragment_filter.xml, as the build's view-binding step writes it.
class FragmentFilterBinding(
    private val rootView: RelativeLayout,
    val categoryItems: AMSFilterComposeView,
    val titleBarFilter: AMSTitleBar
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFilterBinding {
            val root = inflater.inflate(R.layout.fragment_filter, parent, false)
            // The layout is inflated unattached, then added to a non-null parent only when
            // attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(view: View) = FragmentFilterBinding(
            view as RelativeLayout,
            ViewCompat.requireViewById(view, R.id.category_items),
            ViewCompat.requireViewById(view, R.id.title_bar_filter)
        )
    }
}
