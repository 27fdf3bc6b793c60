// Stands in for play-services-ads' MobileAds (the served 19.0.1 lacks registerWebView): initialization reports
// complete at once, on the main thread; no ad service is reached.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Handler(Looper.getMainLooper()).post { listener.onInitializationComplete(InitializationStatus()) }
    }

    /**
     * Empty here; the real SDK registers the WebView for ad monetization.
     */
    @JvmStatic
    fun registerWebView(webView: WebView) {
    }

    // Every load ends in "no fill", as the real SDK reports when no ad is available.
    internal fun noFill(report: (LoadAdError) -> Unit) {
        Handler(Looper.getMainLooper()).post { report(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads")) }
    }
}
