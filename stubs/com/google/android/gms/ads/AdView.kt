// Stands in for play-services-ads' AdView: an empty view; loadAd reports "no fill" to its AdListener.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    private var adSize: AdSize? = null
    private var listener: AdListener? = null

    // Both forms of the real Java API: `adView.adListener = l` and `adView.setAdListener(l)`.
    @get:JvmName("getAdListener") @set:JvmName("putAdListener")
    var adListener: AdListener?
        get() = listener
        set(value) { listener = value }

    fun setAdListener(value: AdListener?) { listener = value }

    fun setAdSize(size: AdSize) { adSize = size }

    fun getAdSize(): AdSize? = adSize

    fun loadAd(request: AdRequest) {
        MobileAds.noFill { listener?.onAdFailedToLoad(it) }
    }

    /**
     * Does nothing here; the real AdView releases its resources.
     */
    fun destroy() {}
}
