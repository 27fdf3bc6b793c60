/*
 * On a retry click with a network, it shows loading for the view's categoryValue (skipped when
 * that is null) and clears the callbacks' selection. Without a network it shows the no-internet
 * state.
 */
package app.tags.compose

import androidx.compose.runtime.MutableState
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import utils.AMSUtils

class RetryClickHandler(val view: AMSCategoryComposeView, val loadingState: MutableState<Boolean>) :
    Function0<Unit>
{
    override fun invoke() {
        loadingState.value = true
        if (AMSUtils.isNetworkAvailable(view.context!!)) {
            val req = view.categoryValue
            if (req != null) {
                view.showLoading(req)
            }
            val cb = view.callbacks
            if (cb != null) {
                cb.clearSelection()
            }
        }
        else {
            view.showNoInternet()
        }
        loadingState.value = false
    }
}
