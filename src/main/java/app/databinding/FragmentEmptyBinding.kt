/*
 * Inflates fragment_empty, and bind finds its timeout image, title bar and retry button by id.
 * bind throws if an id is absent from the layout or if the root is not a RelativeLayout.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.telnevik.android.R
import com.appmysite.baselibrary.titlebar.AMSTitleBar

// The view binding of res/layout/fragment_empty.xml, as the build's view-binding step writes it.
class FragmentEmptyBinding(
    private val rootView: RelativeLayout,
    val imgTimeout: ImageView,
    val rootLayout: RelativeLayout,
    val titleBarNointernet: AMSTitleBar,
    val btnRetry: Button
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEmptyBinding {
            // Inflated without attaching, then added to the parent only when asked.
            val root = inflater.inflate(R.layout.fragment_empty, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * rootLayout is the root view itself, passed a second time after the cast.
         */
        fun bind(view: View) = FragmentEmptyBinding(
            view as RelativeLayout,
            ViewCompat.requireViewById(view, R.id.img_timeout),
            view,
            ViewCompat.requireViewById(view, R.id.title_bar_nointernet),
            ViewCompat.requireViewById(view, R.id.btn_retry)
        )
    }
}
