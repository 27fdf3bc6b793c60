// Stands in for play-services-ads' AdListener (banner events; every method does nothing unless overridden).
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdOpened() {}
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdImpression() {}
}
