package app.webview

import android.view.ViewTreeObserver
import com.appmysite.baselibrary.webview.AMSWebView

/** The web view's scroll listener while it collapses on scroll; the view has no collapsing bar to move, so it does nothing. */
class ScrollChangedListener(private val view: AMSWebView) : ViewTreeObserver.OnScrollChangedListener {
    /**
     * Empty, so registering it changes nothing on scroll.
     */
    override fun onScrollChanged() {}
}
