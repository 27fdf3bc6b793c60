/*
 * Shows the ads configured for one screen, one after another. showAds keeps the active,
 * non-app-open monetization entries that have a location for the page. showAdAt then walks that
 * list, and showAdForLocation walks each entry's locations, calling onComplete after the last one
 * to move to the next entry. Interstitial and banner steps continue only when their load callbacks
 * fire, while custom web ads continue at once. showAds must run first, because it sets the
 * lateinit page and containers the later steps read.
 */
package utils

import logging.Logger
import android.app.Activity
import android.content.res.Resources
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import androidx.fragment.app.FragmentActivity
import app.telnevik.android.network.APIData
import app.telnevik.android.network.response.settingsResponse.AppMonetizationData
import app.telnevik.android.network.response.settingsResponse.Location
import app.telnevik.android.network.response.settingsResponse.SettingsResponse
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.ads.AdMobHelper
import app.ads.AdMobListener

class AdsManager(activity : FragmentActivity) {

    private val appActivity : Activity = activity

    /**
     * Set by showAds; reading them before that throws UninitializedPropertyAccessException.
     */
    private lateinit var adTopView: LinearLayout

    private lateinit var adBottomView: LinearLayout

    private lateinit var adsPage: String

    private var settingsResponse: SettingsResponse? = null

    private var itemId = ""
    private var fitBannerAd = false

    /**
     * The first call caches APIData's settings. The !! throws a NullPointerException if none are
     * loaded, which showAds catches.
     */
    fun getSettings(): SettingsResponse {
        if (settingsResponse == null) {
            val appData = APIData.instance
            settingsResponse = appData.settingsResponse
        }
        return settingsResponse!!
    }

    fun hasCustomImplementation(): Boolean {
        val impVersion = getSettings().implementationVersion
        // Returns true for any value other than null or "1", for example "2".
        return impVersion != null && impVersion != "1"
    }

    fun showAds(adsPage: String,adTopView : LinearLayout, adBottomView : LinearLayout, itemId: String){
        try {
            this.itemId = itemId
            this.adsPage = adsPage
            this.adTopView = adTopView
            this.adBottomView = adBottomView
            // Only the exact value 1 turns on full-screen banner fitting.
            fitBannerAd = getSettings().appMonetizationSettings?.fitBannerAdInFullScreen == 1
            val adsList : ArrayList<AppMonetizationData> = ArrayList()
            // APIData.instance is never null, so this is always false, and all three key maps
            // are empty either way.
            val shouldGetFromAPIData = APIData.instance==null
            val okAdsKeyList: HashMap<String, String> = if(shouldGetFromAPIData) {
                hashMapOf()
            } else hashMapOf()
            val crossAdsKeyList: HashMap<String, String> = if(shouldGetFromAPIData) {
                hashMapOf()
            } else hashMapOf()
            val gtAdsKeyList: HashMap<String, String> = if(shouldGetFromAPIData) {
                hashMapOf()
            } else hashMapOf()
            // The settings list is used only when getMonetizationData returns null; an empty list
            // does not fall back.
            val monetizationData : ArrayList<AppMonetizationData>? = APIData.instance.getMonetizationData(appActivity.baseContext) ?: settingsResponse?.appMonetizationData
            monetizationData?.forEach {
                if(it.adStatus == "active" && it.type != "app_open") {
                    val locationList = it.location
                    for (loc in locationList) {
                        // The page match ignores case. The break adds each entry at most once,
                        // however many of its locations match.
                        if (loc.moduleName.equals(adsPage,ignoreCase = true)) {
                            adsList.add(it)
                            break
                        }
                    }
                }
            }
            if(adsList.isNotEmpty()) {
                showAdAt(adsList, 0)
            }
        }catch(e : Exception) {
            e.printStackTrace()
        }
    }
    fun showAdAt(adSettings : ArrayList<AppMonetizationData>,index : Int) {
        // Reaching the list size ends the whole chain. Each step starts the next one from its
        // completion callback rather than from a loop.
        if(index ==adSettings.size) return
        val adData = adSettings[index]
        AMSUtils.logMessage("-----------------Ads------------------")
        showAdForLocation(adData, adData.location, 0) {
            showAdAt(adSettings, index + 1)
        }
    }

    private fun showAdForLocation(adData: AppMonetizationData, locations: List<Location>, index: Int, onComplete: () -> Unit) {
        AMSUtils.logMessage("-----------------Show Ads------------------")
        if(index == locations.size){
            onComplete()
            return
        }
        val page = locations[index].moduleName
        // Letter case is ignored, as in the filter in showAds.
        if(!page.equals(adsPage, ignoreCase = true)){
            showAdForLocation(adData, locations, index + 1) {
                onComplete()
            }
        }else {
            // On detail pages, a location also needs an item equal to itemId or to "all". With
            // itemId "42", a location for item "7" is skipped.
            if((adsPage == "page_details" || adsPage == "post_details") && !(locations[index].item.equals(itemId) || locations[index].item.equals("all"))){
                showAdForLocation(adData, locations, index + 1) {
                    onComplete()
                }
                return
            }
            val activity = appActivity
            when (adData.type) {
                "interstitial" -> {
                    val adMobHelper = AdMobHelper()
                    Logger.log("ADMOB", "inside interstitial function")
                    // A null ad unit id is sent as "". The next location is handled only from the
                    // callback given to AdMobListener.
                    InterstitialAd.load(
                        activity.applicationContext,
                        adData.androidAdUnitId ?: "",
                        AdRequest.Builder().build(),
                        AdMobListener(adMobHelper, {
                            showAdForLocation(adData, locations, index + 1) {
                                onComplete()
                            }
                        }, activity)
                    )
                }
                "custom" -> {
                    val customAdWidth = adData.custom_ad_width
                    val customAdHeight = adData.custom_ad_height
                    val adContainer = LinearLayout(activity.baseContext)
                    val displayMetrics = activity.resources.displayMetrics
                    val screenWidth = displayMetrics.widthPixels
                    // Height scales the configured size to the screen width, with defaults 60 by
                    // 320. On a 1080 px wide screen that gives 60*1080/320 = 202.5, truncated to
                    // 202 px. A non-numeric size throws NumberFormatException.
                    var maxHeight = ((((customAdHeight?:"60").toFloat() * screenWidth) / (customAdWidth?:"320").toFloat()).toInt())
                    val layoutParams = LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        maxHeight
                    )
                    adContainer.layoutParams = layoutParams
                    val webView = WebView(activity.baseContext)
                    AMSUtils.logMessage(
                        "-- Ads -- ${
                            ((customAdHeight ?: "60").toFloat() * Resources.getSystem().displayMetrics.density).toInt()
                        } --- ${pxToDp((adData.custom_ad_height ?: "60").toFloat().toInt())}"
                    )
                    adContainer.addView(webView)
                    // Only "top" goes to the top container; any other value, including null, goes
                    // to the bottom.
                    if(locations[index].adPosition=="top"){
                        adTopView.visibility = View.VISIBLE
                        adTopView.addView(adContainer)
                    }else{
                        adBottomView.visibility = View.VISIBLE
                        adBottomView.addView(adContainer)
                    }
                    var customScript = adData.androidAdCustomScript?:""
                    AMSUtils.logMessage("Url -- $customScript -- ${pxToDp(maxHeight)}")
                    val cookieManager = CookieManager.getInstance()
                    // Third-party cookies, JavaScript, DOM storage and autoplay without a gesture
                    // are turned on for the ad markup. registerWebView links the view to the
                    // Mobile Ads SDK.
                    cookieManager.setAcceptThirdPartyCookies(webView, true)
                    webView.settings.javaScriptEnabled = true
                    webView.settings.domStorageEnabled = true
                    webView.settings.mediaPlaybackRequiresUserGesture = false
                    webView.settings.useWideViewPort = true
                    webView.settings.loadWithOverviewMode = true
                    MobileAds.registerWebView(webView)
                    // A script starting with "http" is loaded as a page; anything else is treated
                    // as markup.
                    if (customScript.startsWith("http") || customScript.startsWith("https")) {
                        webView.loadUrl(customScript)
                    } else {
                        val htmlHeader = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0,shrink-to-fit=no\"></head><body style=\"background-color: transparent;margin:0;padding:0;\"><div>  "
                        // Markup that already holds an iframe is embedded as is. Other markup has
                        // its double quotes escaped and goes into an iframe's srcdoc, with a CSS
                        // height in dp, for example 202 px at density 2.625 giving 76px.
                        val finalBody : String = if(customScript.contains("<iframe"))
                            customScript
                        else{
                            val escapedScript = customScript.replace("\"", "&quot;")
                            "<iframe style=\"width: 100% ; height: ${pxToDp(maxHeight)}px; border: none;\""+"srcdoc=\"$escapedScript\"></iframe>"
                        }
                        val htmlFooter = "</div></body></html>"
                        val htmlResult = htmlHeader + finalBody + htmlFooter
                        // A null base URL gives the page no real origin, so relative links in the
                        // markup cannot resolve.
                        webView.loadDataWithBaseURL(
                            null,
                            htmlResult,
                            "text/html",
                            "UTF-8",
                            null
                        )
                    }
                    // The chain moves on straight after loading starts, without waiting for the
                    // page to finish.
                    showAdForLocation(adData, locations, index + 1) {
                        onComplete()
                    }
                }
                "banner"  -> {
                    val position = locations[index].adPosition
                    // A missing position defaults to "top". The chain resumes from loadBanner's
                    // callback.
                    AdMobHelper().loadBanner(activity, adData.androidAdUnitId ?: "", position?:"top", adTopView, adBottomView,fitBannerAd) {
                       showAdForLocation(adData, locations, index + 1) {
                           onComplete()
                       }
                    }
                }
                // Any other type shows nothing here; the chain goes on to the next location.
                else -> showAdForLocation(adData, locations, index + 1) {
                    onComplete()
                }
            }
        }
    }

    companion object {
        fun pxToDp(px: Int): Int {
            // Uses the system display density and truncates, so 202 px at density 2.625 gives 76.
            return (px / Resources.getSystem().displayMetrics.density).toInt()
        }
    }
}
