package app.ads

import android.app.Activity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import logging.Logger

/**
 * Shows a loaded interstitial; onDone continues the ad chain once it is closed or when none loaded.
 */
class AdMobListener(
    private val adMobHelper: AdMobHelper,
    private val onDone: () -> Unit,
    private val activity: Activity
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        // Set before show so closing or a failed show continues the chain; a failed load continues
        // through onAdFailedToLoad.
        ad.fullScreenContentCallback = adMobHelper.contentCallback(onDone)
        ad.show(activity)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        Logger.log("ADMOB", "interstitial not loaded: ${error.message}")
        onDone()
    }
}
