/*
 * Inflates fragment_page_detail and binds its progress bar and AMSPageDetailView by id, the pair
 * the page and post detail screens draw into.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.telnevik.android.R
import com.appmysite.baselibrary.custompages.AMSPageDetailView

// The view binding of res/layout/fragment_page_detail.xml, as the build's view-binding step writes it.
class FragmentPageDetailBinding(
    private val rootView: RelativeLayout,
    val progressBar: ProgressBar,
    val pageDetailView: AMSPageDetailView
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPageDetailBinding {
            // Inflated detached, so that attaching stays under the control of attachToParent.
            val root = inflater.inflate(R.layout.fragment_page_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Throws if either id is absent from the layout or the root is not a RelativeLayout;
         * inflate also goes through here.
         */
        fun bind(view: View) = FragmentPageDetailBinding(
            view as RelativeLayout,
            ViewCompat.requireViewById(view, R.id.progress_bar),
            ViewCompat.requireViewById(view, R.id.page_detail_view)
        )
    }
}
