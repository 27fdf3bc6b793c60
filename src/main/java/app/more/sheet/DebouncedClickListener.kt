package app.more.sheet

import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.View

/**
 * Sends the click callback for one tap and the long-click callback when more taps land within the
 * delay.
 */
class DebouncedClickListener(var listener: ItemActionListener) : View.OnClickListener {

    val handler = Handler(Looper.getMainLooper())
    var isPending = false
    var clickCount = 0
    var delayMillis = 200L

    override fun onClick(v: View?) {
        // The flag is cleared at the end of this same call, so this check never blocks a tap.
        if (isPending) return
        isPending = true
        v?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        clickCount++
        // Taps counted within the delay decide which callback runs; only the first tap of a burst
        // schedules the dispatch, later ones just add to the count.
        if (clickCount == 1) handler.postDelayed({
            if (v != null) {
                // Two or more taps within 200 ms count as a long click.
                if (clickCount == 1) {
                    listener.onItemClick(v)
                } else {
                    listener.onItemLongClick(v)
                }
            }
            // Reset after dispatch so the next burst of taps counts from zero.
            clickCount = 0
        }, delayMillis)

        isPending = false // Reset immediately after scheduling
    }
}
