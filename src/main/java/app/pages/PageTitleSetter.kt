package app.pages

import androidx.compose.runtime.MutableState as g1_2

/**
 * Title callback that updates the local title state.
 */
class PageTitleSetter(
    val titleState: g1_2<String>,
) : Function1<String, Unit> {
    /**
     * Overwrites the title state, triggering recomposition of its readers.
     */
    override fun invoke(it: String) {
        titleState.value = it
    }
}
