// Stands in for play-services-ads' AdSize: banner sizes in dp.
package com.google.android.gms.ads

import android.content.Context

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)

        /**
         * Height is fixed at 50 here; the real SDK derives it from the screen.
         */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize = AdSize(width, 50)
    }
}
