/*
 * Inflates web_view and binds its AMSWebView by id, with the root cast to a FrameLayout.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.telnevik.android.R
import com.appmysite.baselibrary.webview.AMSWebView

// The view binding of res/layout/web_view.xml, as the build's view-binding step writes it.
class WebViewBinding(
    private val rootView: FrameLayout,
    val customWebview: AMSWebView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WebViewBinding {
            val root = inflater.inflate(R.layout.web_view, parent, false)
            // Attached only when attachToParent is true and the parent is non-null.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Throws if custom_webview is absent from the layout or the root is not a FrameLayout;
         * inflate calls this after the optional attach.
         */
        fun bind(view: View) = WebViewBinding(
            view as FrameLayout,
            ViewCompat.requireViewById(view, R.id.custom_webview)
        )
    }
}
