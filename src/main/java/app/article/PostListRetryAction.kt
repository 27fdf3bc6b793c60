package app.article

import androidx.compose.runtime.MutableState
import com.appmysite.baselibrary.custompost.AMSPostListComposeView

/**
 * Invoked when the user retries a failed page load; it sets the loading flag when it retries.
 */
class PostListRetryAction(val view: AMSPostListComposeView, val isLoading: MutableState<Boolean>) : () -> Unit {
    override operator fun invoke() {
        // After the last page, onRetry is skipped and isLoading is left as it is.
        if (!view.isLastPageReached) {
            isLoading.value = true
            view.listener?.onRetry()
        }
    }
}
