/*
 * Writes each received text into the held state, so its readers recompose.
 */
package app.telnevik.sheet

import androidx.compose.runtime.MutableState

class EmailTextSetter(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
    }
}
