/*
 * Runs one web page screen on an AMSWebView. It fills a WebViewConfig from the remote web view
 * settings, chooses the title bar's left button, loads the URL from its arguments, and then sets
 * up ads through AdsManager or a banner AdView. The fragment is the web view's WebViewCallbacks
 * listener, so the page's navigation requests reach HomeActivity through it. File chooser results
 * return through onActivityResult to the browser's filePathCallback, and location permission
 * results return through onGeoPermissionResult to its geolocationCallback. The lateinit webView is
 * assigned in onViewCreated, and every later lifecycle override depends on that assignment.
 */
package app.category

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import logging.Logger
import app.ads.AdInitListener
import app.ads.AdViewListener
import app.base.BaseFragment
import app.base.BaseRepository
import app.config.WebViewConfig
import app.databinding.WebViewBinding
import app.telnevik.android.network.APIData
import app.telnevik.android.network.response.settingsResponse.SettingsResponse
import app.telnevik.android.ui.activities.HomeActivity
import app.network.ComponentFactory
import app.repository.SplashRepository
import app.splash.tasks.SplashViewModel
import app.theme.backgroundColorOf
import app.theme.colorOf
import app.theme.defaultBackgroundColor
import app.ui.common.ImageHelpers
import utils.AMSUtils
import utils.AdsManager
import app.webview.ScrollChangedListener
import app.webview.WebViewCallbacks
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.webview.AMSBrowser
import com.appmysite.baselibrary.webview.AMSWebView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import java.lang.reflect.Method

/**
 * The fragment is both the screen and the listener that onViewCreated passes to
 * webView.setListener, so every WebViewCallbacks override here is called by the web view.
 */
class WebViewFragment
    : BaseFragment<SplashViewModel, ViewBinding, BaseRepository>(), WebViewCallbacks {

    // Starts as BACK. onViewCreated changes it to MENU or NONE only when the arguments hold
    // fromBottom = true. handleBackPress reads it to choose between closing this fragment and
    // asking to exit.
    var leftButton = AMSTitleBar.b_2.BACK
    // Both ad containers are taken from webView in onViewCreated and later handed to
    // AdsManager.showAds, so they must not be read before onViewCreated.
    lateinit var adTopView: LinearLayout
    lateinit var adBottomView: LinearLayout
    override fun getViewModelClass() = SplashViewModel::class.java
    // Stays null when APIData has no settings. In that case onViewCreated passes an unfilled
    // WebViewConfig to webView.
    var settingsResponse: SettingsResponse? = null
    lateinit var webView: AMSWebView

    override fun onSettingsLoaded() {
    }

    override fun createRepository(): BaseRepository =
        SplashRepository(ComponentFactory.createApi(), null, null)

    // The new instance only gets a "url" argument. Bundle.getBoolean("fromBottom") then returns
    // false, so pages opened this way keep the BACK button and close themselves on back.
    override fun openInNewFragment(url: String) {
        AMSUtils.logMessage("Redirect Fragment")
        val detailFragment = WebViewFragment()
        val args = Bundle()
        args.putString("url", url)
        detailFragment.arguments = args
        addFragment(detailFragment)
    }

    override fun ensureHomeActivity() {
        // The cast only checks the host. A host other than HomeActivity throws ClassCastException
        // here, and nothing else happens.
        if (isAdded) {
            requireActivity() as HomeActivity
        }
    }

    override fun closeWebView() {
        // requireActivity throws once the fragment is detached, so a late callback from the page
        // returns here instead.
        if (!isAdded) {
            return
        }
        // Guards against the cast failing when the host is not HomeActivity. The failure is only
        // printed.
        try {
            (requireActivity() as HomeActivity).hideBottomBar()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showMenu() {
        if (!isAdded) {
            return
        }
        try {
            // Unlike closeWebView, this checks the type before casting, so another host just skips
            // the bottom bar update.
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).updateBottomBarVisibility()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return WebViewBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewDetached() {
    }

    override fun onPageRefresh() {

    }

    override fun onTitleBarButtonClick(item: AMSTitleBar.b_2) {
        // Menus on webView are closed before openFragmentWithButton handles the button for this
        // fragment.
        webView.closeMenus()
        openFragmentWithButton(item, this)
    }

    override fun handleBackPress() {
        try {
            webView.closeMenus()
            // The page steps back only when it has history and the network is up. Offline, back
            // leaves the screen even if the page has history.
            if (webView.browser?.canGoBack() == true && AMSUtils.isNetworkAvailable(requireContext())) {
                webView.goBack()
            } else {
                try {
                    // A web view opened with BACK returns through HomeActivity.closeFragment; MENU
                    // or NONE means it is a root screen, so back asks to exit the app.
                    if (leftButton == AMSTitleBar.b_2.BACK) {
                        (requireActivity() as HomeActivity).closeFragment(this@WebViewFragment)
                    } else {
                        (requireActivity() as HomeActivity).onExitRequested()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun launchForResult(intent: Intent) {
        // The result returns to onActivityResult, which ignores the request code. Any result
        // delivered to this fragment is passed to the browser's file chooser callback.
        startActivityForResult(intent, 32)
    }

    override fun popFragment() {
        if (isAdded) {
            (requireActivity() as HomeActivity).closeFragment(this@WebViewFragment)
        }
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            AMSUtils.logWithTag("WebviewMain", "ActivityCreated")
            val args = arguments
            // The cast matches createBinding, which always inflates WebViewBinding.
            val binding = binding as WebViewBinding
            webView = binding.customWebview
            webView.setListener(this)
            // BACK is the default. It is replaced below for fragments opened with fromBottom.
            webView.setLeftButton(AMSTitleBar.b_2.BACK)

            settingsResponse = APIData.instance.getSettings(requireContext())
            adTopView = webView.getTopAdView()
            adBottomView = webView.getBottomAdView()

            // The config is filled only when settings exist, but it is handed to webView either
            // way.
            val config = WebViewConfig()

            val webViewSettings = settingsResponse?.web_view_settings
            if (settingsResponse != null) {

                // --- Apply WebView Settings ---
                try {
                    // For each of the four display flags, a throwing setter falls back to "0". The
                    // two hide lists below fall back to "".
                    config.setShowAppHeader(webViewSettings?.show_app_header_bool)
                } catch (e: Exception) {
                    config.setShowAppHeader("0")
                }
                try {
                    config.setShowWebViewHeader(webViewSettings?.show_web_view_header_bool)
                } catch (e: Exception) {
                    config.setShowWebViewHeader("0")
                }
                try {
                    config.setShowWebViewFooter(webViewSettings?.show_web_view_footer_bool)
                } catch (e: Exception) {
                    config.setShowWebViewFooter("0")
                }
                try {
                    config.setShowWebViewSidebar(webViewSettings?.show_web_view_sidebar_bool)
                } catch (e: Exception) {
                    config.setShowWebViewSidebar("0")
                }
                try {
                    config.setHideElementsByClass(webViewSettings?.hide_html_element_by_class)
                } catch (e: Exception) {
                    config.setHideElementsByClass("")
                }
                try {
                    config.setHideElementsById(webViewSettings?.hide_html_element_by_id)
                } catch (e: Exception) {
                    config.setHideElementsById("")
                }
                // These setters have no try/catch. An exception in them jumps to the outer catch,
                // which skips setConfig and loadPage.
                config.setShowDomain(webViewSettings?.show_domain)
                config.setShowBackForthArrows(webViewSettings?.show_back_and_forth_arrows)
                config.setShowOptionsShortcut(webViewSettings?.show_options_shortcut)
                config.setPinchToZoom(webViewSettings?.enable_pinch_to_zoom_bool)
                config.setRememberCookies(webViewSettings?.remember_cookies_bool)
                // Each integer flag is true only for exactly 1. A null or any other value gives
                // false.
                config.setShowLoader(webViewSettings?.show_loader == 1)
                config.setShowWebsiteTitle(webViewSettings?.show_website_title == 1)
                config.setShowCustomTitle(webViewSettings?.show_custom_title == 1)
                config.setCustomTitle(webViewSettings?.custom_title ?: "")

                // --- Handle Loader Duration ---
                val loaderDuration = webViewSettings?.native_loader_duration ?: "2"
                try {
                    // With the default "2" the duration becomes 2. An empty string or "default"
                    // skips the call, so the config keeps its own value. "2.5" throws
                    // NumberFormatException in toInt, which is logged, and the duration is left
                    // unchanged.
                    if (loaderDuration.isNotEmpty() && loaderDuration != "default") {
                        config.setLoaderDuration(loaderDuration.toInt())
                    }
                } catch (e: Exception) {
                    AMSUtils.logException(e)
                }

                val titleAlignment = webViewSettings?.title_alignment ?: "left"
                // Only the exact string "center" centers the title. Null, "left" or any other
                // value gives START.
                if (titleAlignment == "center") {
                    config.setTitleAlignment(ImageHelpers.ImageAlignment.CENTER)
                } else {
                    config.setTitleAlignment(ImageHelpers.ImageAlignment.START)
                }
                // The config's pull-to-refresh is set only when the setting is present. A missing
                // value leaves the config's own value.
                webViewSettings?.pull_to_refresh?.let {
                    config.setPullToRefresh(it == 1)
                }
                // --- Android Permissions ---
                settingsResponse?.androidPermissions?.let { perms ->
                    config.setCameraPermission(perms.isEnableCameraPermission == 1)
                    config.setContactsPermission(perms.isEnableContactsPermission == 1)
                    config.setMicrophonePermission(perms.isEnableMicrophonePermission == 1)
                    config.setPhotoPermission(perms.isEnablePhotoPermission == 1)
                    config.setVideoPermission(perms.isEnableVideoPermission == 1)
                }

                // --- Colors ---
                webViewSettings?.background_color?.app_data?.let {
                    // The app_data colour is used only when show_app_header_bool is "1". Otherwise
                    // the default background is set, even though a colour was sent. Without
                    // app_data, no background is set at all.
                    if (webViewSettings?.show_app_header_bool == "1") {
                        config.setBackgroundColor(backgroundColorOf(it))
                    } else {
                        config.setBackgroundColor(defaultBackgroundColor())
                    }
                }
                webViewSettings?.border_color?.app_data?.let {
                    config.setBorderColor(colorOf(it))
                }
                webViewSettings?.icon_color?.app_data?.let {
                    config.setIconColor(colorOf(it))
                }
                webViewSettings?.text_color?.app_data?.let {
                    config.setTextColor(colorOf(it))
                }

                // --- Cache & Code Version Settings ---
                if (webViewSettings?.append_code_version == 1) {
                    // These three cache switches are only ever turned on here, and only for the
                    // value 1.
                    config.enableAppendCodeVersion()
                }

                if (webViewSettings?.enable_website_cache_policy == 1) {
                    config.enableCachePolicy()
                }

                if (webViewSettings?.enable_forceful_cache_webpages == 1) {
                    config.enableForcefulCache()
                }

                webViewSettings?.number_of_days_to_cache?.let {
                    // The string is parsed as a float first, so "3.9" becomes 3. Text such as
                    // "abc" fails both parsers and gives 0.
                    val numDays: Int? = try {
                        it.toFloat().toInt()
                    } catch (e: NumberFormatException) {
                        it.toIntOrNull()
                    }
                    config.setCacheDuration(numDays ?: 0)
                }

                webViewSettings?.number_of_days_to_cache_format?.let {
                    // Known formats map to 1, 2, 4 and 3. Any other string gets 2, the same as
                    // "days".
                    val durationUnit = when (it) {
                        "hours" -> 1
                        "days" -> 2
                        "weeks" -> 4
                        "months" -> 3
                        else -> 2
                    }
                    config.setCacheDurationUnit(durationUnit)
                }

                // --- Override CSS ---
                if (webViewSettings?.enable_override_css == 1) {
                    // The CSS text is logged and passed on only when override is on. A null CSS
                    // value becomes "".
                    config.enableOverrideCss()
                    AMSUtils.logMessage("CSS - ${webViewSettings?.css_to_override}")
                    config.setOverrideCss(webViewSettings?.css_to_override ?: "")
                }

                // build runs only on the settings path, before setConfig applies the config.
                config.build()
            }

            webView.setConfig(config)


            val url = args?.getString("url")
            try {
                // getBoolean returns false when the key is missing. If arguments are null, the !!
                // throws, the exception is logged, and leftButton stays BACK.
                if (args?.getBoolean("fromBottom")!!) {
                    // A bottom-bar page shows MENU when HomeActivity has a side menu and NONE
                    // otherwise. Either way back then asks to exit.
                    if ((requireActivity() as HomeActivity).hasSideMenu()) {
                        leftButton = AMSTitleBar.b_2.MENU
                        webView.setLeftButton(leftButton)
                    } else {
                        leftButton = AMSTitleBar.b_2.NONE
                        webView.setLeftButton(leftButton)
                    }
                }
            } catch (e: Exception) {
                    AMSUtils.logException(e)
                }
            val loadUrl =
                if (!URLUtil.isNetworkUrl(url)) {
                    "http://$url"
                } else {
                    url!!
                }
            webView.loadPage(loadUrl)
        } catch (e: Exception) {
            AMSUtils.logException(e)
        }

        // Ad setup runs after the try block, so it still runs when page setup failed.
        val adsManager = AdsManager(requireActivity())

        // Case 1: custom ads handled by AdsManager
        if (adsManager.hasCustomImplementation()) {
            AMSUtils.logMessage("Inside new ads")

            val securityHeader = ""
            adsManager.showAds("web_view", adTopView, adBottomView, securityHeader)
        }else {
            // Case 2: load a banner AdView from the web view ad settings
            val settingsResponse = APIData.instance.getSettings(requireContext())
            // Ads load unless webViewToggle is exactly 0. Missing settings give null, which also
            // loads ads.
            val shouldLoadAds = settingsResponse?.app_monetization?.android?.webViewToggle != 0

            if (shouldLoadAds) {
                val firstAdUnitId =
                    APIData.instance.getSettings(requireContext())?.app_monetization?.android?.web_view_ads?.firstOrNull()?.ad_unit_id

                // Only the first entry of web_view_ads is used, and only when its ad unit id is
                // non-empty.
                if (!firstAdUnitId.isNullOrEmpty()) {
                    val adUnitId =
                        APIData.instance.getSettings(requireContext())?.app_monetization?.android?.web_view_ads?.get(0)?.ad_unit_id!!
                    val adPosition =
                        APIData.instance.getSettings(requireContext())?.app_monetization?.android?.web_view_ads?.get(0)?.ad_position!!
                    val topAdLayout = webView.getTopAdView()
                    val bottomAdLayout = webView.getBottomAdView()
                    val context: Context = requireContext()

                    try {
                        // The banner AdView, ad unit, position and both layouts go to
                        // AdInitListener, the callback for MobileAds.initialize. A failure in
                        // initialize is printed, and the AdViewListener is still attached.
                        val adView = AdView(context)
                        adView.setAdSize(AdSize.BANNER)
                        try {
                            MobileAds.initialize(
                                context,
                                AdInitListener(adView, adUnitId, adPosition, topAdLayout, bottomAdLayout)
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        adView.adListener = AdViewListener(adPosition, topAdLayout, bottomAdLayout)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        AMSUtils.logMessage("---------------Inside Activity Result")
        // Without a browser the result is dropped, and filePathCallback is left untouched.
        val currentWebView: AMSBrowser? = webView.browser
        if (currentWebView != null) {
            try {
                Logger.log("Base Library", "Inside Activity Results------------   " + resultCode + "-----  " + requestCode)
                var results: Array<Uri>? = null
                //Checks if the uploading is succeeded
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // A successful result with no intent uses the browser's cameraImageUri,
                        // the file a camera capture was pointed at.
                        if (intent == null) {
                            results = arrayOf(Uri.parse(currentWebView.cameraImageUri.toString()))
                        } else {
                            val dataString = intent.dataString
                            val clipData = intent.clipData
                            Logger.log("Base Library", "--------clipData String --- ${intent.clipData}")
                            // The sources are checked in order: clipData for multiple selection,
                            // gives one Uri per item, then dataString for a single pick, then the
                            // camera Uri.
                            if (clipData != null) {
                                results = Array(clipData.itemCount) {
                                    clipData.getItemAt(it).uri
                                }
                            } else if (dataString != null) {
                                results = arrayOf(Uri.parse(dataString))
                            }
                            else if (currentWebView.cameraImageUri != null) {
                                val uri = currentWebView.cameraImageUri.toString()
                                results = arrayOf(Uri.parse(uri))
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failure while reading the result is printed, and any partial value of
                    // results is still delivered below.
                    e.printStackTrace()
                }

                Logger.log("Base Library", "--------result URL --- ${results}")
                // A cancelled or empty result is answered with an empty array, so the chooser
                // request is not left pending.
                if (results == null) {
                    currentWebView.filePathCallback?.onReceiveValue(arrayOf())
                } else {
                    // Copying into a list and back to an array leaves the Uris unchanged.
                    val myResults: List<Uri> = results.toMutableList()
                    currentWebView.filePathCallback?.onReceiveValue(myResults.toTypedArray())
                }
                // The callback is cleared after one answer, so a later result cannot reply to the
                // same request twice.
                currentWebView.filePathCallback = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.log("Base Library", "OnHidden")
        // This is called when a fragment transaction hides or shows this fragment, not on the
        // activity's own pause.
        if (hidden) {
            // The browser is paused twice: once directly, then through reflection on
            // android.webkit.WebView.onPause. A reflection failure is only printed.
            webView.browser?.onPause()
            try {
                val browser = webView.browser
                if (browser != null) {
                    val webViewClass =
                        Class.forName("android.webkit.WebView")
                    val onPause: Method = webViewClass.getMethod("onPause")
                    onPause.invoke(browser)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Resume mirrors the hidden branch: a direct onResume, then a reflective call to
            // WebView.onResume.
            webView.browser?.onResume()
            try {
                val browser = webView.browser
                if (browser != null) {
                    val webViewClass =
                        Class.forName("android.webkit.WebView")
                    val onResume: Method = webViewClass.getMethod("onResume")
                    onResume.invoke(browser)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    override fun onResume() {
        super.onResume()
        // webView is lateinit, so this depends on onViewCreated having assigned it.
        AMSUtils.logMessage("Current Url ----- " + webView.getWebViewCurrentUrl())
    }

    override fun onStart() {
        super.onStart()
        // The scroll listener is stored on webView so onStop can remove the same instance;
        // without collapseOnScroll the scroll behaviour is switched off instead.
        if (webView.collapseOnScroll) {
            // The listener instance is kept on webView, so onStop removes the same object that was
            // added here.
            val vto = webView.browser?.viewTreeObserver
            if (vto != null) {
                webView.scrollChangedListener = ScrollChangedListener(webView)
                vto.addOnScrollChangedListener(webView.scrollChangedListener)
            }
        } else {
            webView.disableScrollBehavior()
        }
        // The global layout listener is added on every start, whichever scroll branch ran.
        val vto = webView.browser?.getViewTreeObserver()
        if (vto != null) {
            vto.addOnGlobalLayoutListener(webView.globalLayoutListener)
        }
    }

    override fun onStop() {
        super.onStop()
        // Both listeners are removed from the browser's current ViewTreeObserver, balancing
        // onStart.
        webView.browser?.getViewTreeObserver()?.removeOnScrollChangedListener(webView.scrollChangedListener)
        webView.browser?.getViewTreeObserver()?.removeOnGlobalLayoutListener(
            webView.globalLayoutListener
        )
    }

    /**
     * Passes the result of a location permission request on to the pending geolocation callback.
     */
    fun onGeoPermissionResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        AMSUtils.logMessage("Fragment location callback")
        val currentWebView: AMSBrowser? = webView.browser
        if (currentWebView != null) {
            Logger.log("Base Library", "Geo Permission Called - " + requestCode + " - " + permissions.size)
            // Only the first grant result is checked. An empty array, as from an interrupted
            // request, counts as denied. In both cases the callback gets the stored origin, the
            // grant flag and false as the third argument, and requestCode is only logged.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.log("Base Library", "Geo Permission granted")
                currentWebView.geolocationCallback?.invoke(currentWebView.geolocationOrigin, true, false)
            } else {
                Logger.log("Base Library", "Geo Permission Denied")
                currentWebView.geolocationCallback?.invoke(currentWebView.geolocationOrigin, false, false)
            }
        }
    }

}
