/*
 * Runs a refresh for the category view, but only when the request's showRefresh is set. It raises
 * the loading flag and tests the active network for Wi-Fi or cellular transport. With a connection
 * it shows loading and clears the callbacks' selection. Offline with items present, it only clears
 * the selection. Offline with no items, it shows the no-internet state.
 */
package app.tags.compose

import logging.Logger
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.runtime.MutableState
import app.pages.PageItem
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView

class RefreshAction(
    val request: CategoryValue,
    val view: AMSCategoryComposeView,
    val items: List<PageItem>,
    val loadingState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        Logger.log("Base Library", "refresh")
        if (request.showRefresh) {
            loadingState.value = true

            val connectivityManager =
                view.context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val network = connectivityManager.activeNetwork
            val capabilities = if (network != null) connectivityManager.getNetworkCapabilities(network) else null
            // A null network or null capabilities makes this false, and so does a network that has
            // only another transport.
            val hasInternet = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                    capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true

            if (hasInternet) {
                view.showLoading(request)
                val cb = view.callbacks
                if (cb != null) {
                    cb.clearSelection()
                }
            }
            else if (items.size > 0) {
                val cb = view.callbacks
                if (cb != null) {
                    cb.clearSelection()
                }
            }
            else {
                view.showNoInternet()
            }
            // This runs within the same call that set the flag, so loadingState is true only while
            // invoke runs.
            loadingState.value = false
        }
    }

}
