package app.ads

import android.app.Activity
import android.widget.LinearLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import logging.Logger

/**
 * AdMob calls of the app: the app-open ad of the splash, banners of AdsManager, and the full-screen callback
 * shared by app-open and interstitial ads.
 */
class AdMobHelper {
    /**
     * Empty until setAppOpenAdId runs; loadAd sends whatever id is held at that moment.
     */
    private var appOpenAdId = ""
    private var appOpenAd: AppOpenAd? = null

    fun setAppOpenAdId(adUnitId: String) {
        appOpenAdId = adUnitId
    }

    // onLoaded runs whether or not an ad came back; showAdIfAvailable then shows it or moves on.
    fun loadAd(activity: Activity, onLoaded: () -> Unit) {
        AppOpenAd.load(activity, appOpenAdId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                onLoaded()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                Logger.log("ADMOB", "app open ad not loaded: ${error.message}")
                // Drops an ad from an earlier load so showAdIfAvailable cannot show a stale one.
                appOpenAd = null
                onLoaded()
            }
        })
    }

    fun showAdIfAvailable(activity: Activity, onDone: () -> Unit) {
        // Read into a local so the null check and show act on the same ad.
        val ad = appOpenAd
        if (ad == null) {
            onDone()
            return
        }
        // Set before show so both dismissal and a failed show reach onDone and the splash moves
        // on.
        ad.fullScreenContentCallback = contentCallback(onDone)
        ad.show(activity)
    }

    // Continues once the full-screen ad is gone, or could not be shown.
    fun contentCallback(onDone: () -> Unit) = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() = onDone()
        override fun onAdFailedToShowFullScreenContent(error: AdError) = onDone()
    }

    fun loadBanner(
        activity: Activity, adUnitId: String, position: String, adTopView: LinearLayout,
        adBottomView: LinearLayout, fitBannerAd: Boolean, onComplete: () -> Unit
    ) {
        val adView = AdView(activity)
        val metrics = activity.resources.displayMetrics
        adView.setAdSize(
            if (fitBannerAd) AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (metrics.widthPixels / metrics.density).toInt())
            else AdSize.BANNER
        )
        // Attached before any load starts, so the first result reaches the listener and
        // onComplete.
        adView.adListener = AdViewListener(position, adTopView, adBottomView, onComplete)
        // The unit id and slot are applied by AdInitListener only after initialization completes.
        MobileAds.initialize(activity, AdInitListener(adView, adUnitId, position, adTopView, adBottomView))
    }
}
