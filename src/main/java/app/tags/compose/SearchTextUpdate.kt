/*
 * Text-change callback that writes each new search string into the shared MutableState, so readers
 * of that state recompose.
 */
package app.tags.compose

import androidx.compose.runtime.MutableState

class SearchTextUpdate(val text: MutableState<String>) : (String) -> Unit {
    override fun invoke(str: String) {
        text.value = str
    }
}
