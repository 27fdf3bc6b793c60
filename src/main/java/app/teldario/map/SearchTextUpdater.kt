package app.teldario.map

import androidx.compose.runtime.MutableState as g1_2

/**
 * Copies each new text into the state, with no filtering.
 */
class SearchTextUpdater(private val textState: g1_2<String>) : Function1<String, Unit> {
    override fun invoke(it: String) {
        textState.value = it
    }
}
