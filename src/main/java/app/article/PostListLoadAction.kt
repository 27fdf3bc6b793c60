package app.article

import androidx.compose.runtime.MutableState
import com.appmysite.baselibrary.custompost.AMSPostListComposeView

/**
 * Invoked when the list wants its next page; it sets the loading flag first.
 */
class PostListLoadAction(val view: AMSPostListComposeView, val isLoading: MutableState<Boolean>) : () -> Unit {
    override operator fun invoke() {
        isLoading.value = true
        // Once the last page is reached, no load is requested, yet isLoading still becomes true.
        if (!view.isLastPageReached) {
            view.listener?.onLoadMore()
        }
    }
}
