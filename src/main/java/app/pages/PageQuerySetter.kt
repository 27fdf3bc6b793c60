package app.pages

import androidx.compose.runtime.MutableState

/**
 * String callback that stores the value in the given state.
 */
class PageQuerySetter(
    val queryState: MutableState<String>,
) : Function1<String, Unit> {
    /**
     * Overwrites the query state, recomposing readers.
     */
    override fun invoke(it: String) {
        queryState.value = it
    }
}
