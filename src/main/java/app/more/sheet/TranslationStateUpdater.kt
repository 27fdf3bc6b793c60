package app.more.sheet

import androidx.compose.runtime.MutableState as g1_2

/**
 * Stores the translated text in the given Compose state.
 */
internal class TranslationStateUpdater(
    private val translationState: g1_2<String>
) : (String) -> Unit {

    override fun invoke(translation: String) {
        // Writing the state recomposes readers of the title.
        translationState.value = translation
    }
}
