// Stand-in for the base library's AMSWebView: web title bar, ad slots, an AMSBrowser under pull-to-refresh.
package com.appmysite.baselibrary.webview

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.config.WebViewConfig
import app.webview.WebViewCallbacks
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSWebViewTitleBar

class AMSWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var listener: WebViewCallbacks? = null
    private var config = WebViewConfig()
    private val titleBar = AMSWebViewTitleBar(context)
    private val topAdView = LinearLayout(context)
    private val bottomAdView = LinearLayout(context)
    private val refresh = SwipeRefreshLayout(context)
    private val loader = ComposeView(context)
    var browser: AMSBrowser? = AMSBrowser(context)
    var collapseOnScroll = false
    var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null
    val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        refresh.isEnabled = config.pullToRefresh && browser?.scrollY == 0
    }

    init {
        orientation = VERTICAL
        addView(titleBar)
        addView(topAdView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val page = FrameLayout(context)
        page.addView(browser)
        loader.setContent { Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator() } }
        loader.visibility = View.GONE
        page.addView(loader)
        refresh.addView(page)
        refresh.isEnabled = false
        refresh.setOnRefreshListener {
            browser?.reload()
            listener?.onPageRefresh()
        }
        addView(refresh, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(bottomAdView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        titleBar.titleBarListener = AMSWebViewTitleBar.Listener { listener?.onTitleBarButtonClick(it) }
        browser?.settings?.javaScriptEnabled = true
        browser?.settings?.domStorageEnabled = true
        browser?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                if (config.showLoader) loader.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                val shown = if (config.showLoader) config.loaderDuration * 1000L else 0L
                loader.postDelayed({ loader.visibility = View.GONE }, shown)
                refresh.isRefreshing = false
                val css = config.hiddenCss + config.overrideCss
                if (css.isNotEmpty()) {
                    view.evaluateJavascript("var s=document.createElement('style');s.innerHTML=" +
                        "decodeURIComponent('${Uri.encode(css)}');document.head.appendChild(s);", null)
                }
            }
        }
        browser?.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                if (config.showWebsiteTitle && !config.showCustomTitle) titleBar.setTitleBarHeading(title.orEmpty())
            }

            override fun onShowFileChooser(view: WebView, callback: ValueCallback<Array<Uri>>,
                                           params: FileChooserParams): Boolean {
                browser?.filePathCallback = callback
                listener?.launchForResult(params.createIntent())
                return true
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                browser?.geolocationOrigin = origin
                browser?.geolocationCallback = callback
            }
        }
    }

    fun setListener(listener: WebViewCallbacks) {
        this.listener = listener
    }

    fun setLeftButton(button: AMSTitleBar.b_2) = titleBar.setLeftButton(button)

    fun getTopAdView(): LinearLayout = topAdView

    fun getBottomAdView(): LinearLayout = bottomAdView

    fun setConfig(config: WebViewConfig) {
        this.config = config
        titleBar.visibility = if (config.showAppHeader) View.VISIBLE else View.GONE
        if (config.showCustomTitle) titleBar.setTitleBarHeading(config.customTitle)
        refresh.isEnabled = config.pullToRefresh
        config.background?.let { browser?.setBackgroundColor(it.toArgb()) }
        browser?.settings?.apply {
            setSupportZoom(config.pinchToZoom)
            builtInZoomControls = config.pinchToZoom
            displayZoomControls = false
            cacheMode = if (config.useCache) WebSettings.LOAD_CACHE_ELSE_NETWORK else WebSettings.LOAD_DEFAULT
        }
        CookieManager.getInstance().setAcceptCookie(config.rememberCookies)
        listener?.onSettingsLoaded()
    }

    fun loadPage(url: String) {
        browser?.loadUrl(url)
    }

    fun goBack() {
        browser?.goBack()
    }

    fun getWebViewCurrentUrl(): String? = browser?.url

    fun closeMenus() {}

    fun disableScrollBehavior() {
        collapseOnScroll = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        listener?.onViewDetached()
    }
}
