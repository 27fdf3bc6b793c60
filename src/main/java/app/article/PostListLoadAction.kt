package app.article

import androidx.compose.runtime.MutableState
import com.appmysite.baselibrary.custompost.AMSPostListComposeView

/**
 * Invoked when the list wants its next page; it sets the loading flag when it asks for one.
 */
class PostListLoadAction(val view: AMSPostListComposeView, val isLoading: MutableState<Boolean>) : () -> Unit {
    override operator fun invoke() {
        // Once the last page is reached, no load is requested and isLoading is left as it is.
        if (!view.isLastPageReached) {
            isLoading.value = true
            view.listener?.onLoadMore()
        }
    }
}
