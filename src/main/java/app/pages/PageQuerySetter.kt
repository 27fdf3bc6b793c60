package app.pages

import androidx.compose.runtime.MutableState as g1_2

/**
 * String callback that stores the value in the given state.
 */
class PageQuerySetter(
    val queryState: g1_2<String>,
) : Function1<String, Unit> {
    /**
     * Overwrites the query state, recomposing readers.
     */
    override fun invoke(it: String) {
        queryState.value = it
    }
}
