package app.ads

import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import logging.Logger

/**
 * Shows the banner's slot when an ad arrives and hides it when none does; onDone then continues the ad chain.
 */
class AdViewListener(
    private val position: String,
    private val topView: LinearLayout?,
    private val bottomView: LinearLayout?,
    private val onDone: () -> Unit = {}
) : AdListener() {
    // Any position other than "top" means the bottom slot.
    private val slot get() = if (position == "top") topView else bottomView

    override fun onAdLoaded() {
        slot?.visibility = View.VISIBLE
        onDone()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        Logger.log("ADMOB", "banner not loaded: ${error.message}")
        // GONE, not INVISIBLE, so an empty slot takes no space; onDone still runs so the chain
        // does not stall.
        slot?.visibility = View.GONE
        onDone()
    }
}
