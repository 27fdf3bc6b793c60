package app.webview

import android.content.Intent
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/**
 * What the web view tells its screen: title-bar taps, links to open apart, file pickers, refresh, menus.
 */
interface WebViewCallbacks {
    fun onSettingsLoaded()
    /**
     * For links that leave this web view and open in a new fragment.
     */
    fun openInNewFragment(url: String)
    fun ensureHomeActivity()
    fun closeWebView()
    fun showMenu()
    fun onViewDetached()
    fun onPageRefresh()
    fun onTitleBarButtonClick(item: AMSTitleBar.b_2)
    fun launchForResult(intent: Intent)
    fun popFragment()
}
