/*
 * Runs when the list is pulled and acts only if the list view has pull-to-refresh enabled. It
 * raises the refreshing state and then checks the network. With a connection, it starts the view's
 * loading and, only when a listener is set, reloads the paging items and calls onRefresh. Without
 * one, it shows the no-internet view. The state is set back to false before returning.
 */
package app.pages

import android.content.Context
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import utils.AMSUtils

/**
 * Manages pull-to-refresh: shows loading indicator and triggers
 * a reload from the paging store.
 */
class PageListRefresh(
    val listView: AMSPageListComposeView,
    val pageStore: LazyPagingItems<PageItem>,
    val loadingState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (listView.pullToRefreshEnabled) {
            AMSUtils.logMessage("refresh1")
            loadingState.value = true
            // appContext must be set whenever pull-to-refresh is enabled, since !! throws on null.
            val context: Context = listView.appContext!!
            if (AMSUtils.isNetworkAvailable(context)) {
                listView.startLoading()
                // The paging reload is tied to the listener, so with no listener only startLoading
                // runs.
                if (listView.listener != null) {
                    pageStore.refresh()
                    listView.listener!!.onRefresh()
                }
            } else {
                listView.showNoInternet()
            }
            loadingState.value = false
        }
    }
}
