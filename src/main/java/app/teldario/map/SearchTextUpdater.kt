/*
 * Replaces the text state's value with each string it receives, with no checks.
 */
package app.teldario.map

import androidx.compose.runtime.MutableState

class SearchTextUpdater(private val textState: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(it: String) {
        textState.value = it
    }
}
