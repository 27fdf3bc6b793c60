package app.telnevik.sheet

import androidx.compose.runtime.MutableState as g1_2

class HintTextSetter(private val state: g1_2<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        // Writing the state value triggers recomposition of readers.
        state.value = text
    }
}
