package app.article

import androidx.compose.runtime.MutableState
import com.appmysite.baselibrary.custompost.AMSPostListComposeView

/**
 * Invoked when the user retries a failed page load; it sets the loading flag first.
 */
class PostListRetryAction(val view: AMSPostListComposeView, val isLoading: MutableState<Boolean>) : () -> Unit {
    override operator fun invoke() {
        isLoading.value = true
        // After the last page, onRetry is skipped, but isLoading still turns true.
        if (!view.isLastPageReached) {
            view.listener?.onRetry()
        }
    }
}
