package app.pages

import androidx.compose.runtime.MutableState

/**
 * Title callback that updates the local title state.
 */
class PageTitleSetter(
    val titleState: MutableState<String>,
) : Function1<String, Unit> {
    /**
     * Overwrites the title state, triggering recomposition of its readers.
     */
    override fun invoke(it: String) {
        titleState.value = it
    }
}
