package app.ads

import android.widget.LinearLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Once the ads SDK is ready, puts the banner into its slot ("top" or else the bottom one) and loads it.
 */
class AdInitListener(
    private val adView: AdView,
    private val adUnitId: String,
    private val position: String,
    private val topView: LinearLayout?,
    private val bottomView: LinearLayout?
) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        // The unit id must be set before loadAd. Any position other than "top" uses the bottom
        // slot; with a null slot the ad still loads but is never attached.
        adView.adUnitId = adUnitId
        (if (position == "top") topView else bottomView)?.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }
}
