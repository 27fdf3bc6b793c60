package app.tags.compose

import androidx.compose.runtime.MutableState as g1_2

/**
 * Text-change callback that stores the typed string in the shared search state.
 */
class SearchTextUpdate(val text: g1_2<String>) : (String) -> Unit {
    override fun invoke(str: String) {
        text.value = str
    }
}
