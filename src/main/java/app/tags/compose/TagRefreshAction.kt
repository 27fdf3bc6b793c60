/*
 * Handles a refresh request from the tag view by raising the shared refreshing flag, then either
 * hiding the error view, showing loading and asking the listener to refresh, or passing the
 * no-internet image to view.f.
 */
package app.tags.compose

import android.view.View
import com.appmysite.baselibrary.tagsCat.AMSTagComposeView
import app.ui.common.AppColors
import androidx.compose.runtime.MutableState
import utils.AMSUtils

class TagRefreshAction(
    val view: AMSTagComposeView,
    val refreshing: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        refreshing.value = true
        AMSUtils.logMessage("refresh")
        refreshing.value = true
        // With a selection the refresh skips the network check; a null listener counts as no
        // selection, because only true passes this test.
        if (view.listener?.hasSelection() != true) {
            // viewContext must be non-null here, or !! throws.
            if (AMSUtils.isNetworkAvailable(view.viewContext!!)) {
                view.errorView?.visibility = View.GONE
                view.showLoading(true)
                view.listener?.onRefresh()
            } else {
                view.f(AppColors.noInternetImage(), true)
            }
        } else {
            view.errorView?.visibility = View.GONE
            view.showLoading(true)
            view.listener?.onRefresh()
        }
        // Cleared before returning, so the flag is only true while this call runs.
        refreshing.value = false
    }
}
