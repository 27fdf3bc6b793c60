package app.more.sheet

import androidx.compose.runtime.MutableState

/**
 * Stores the translated text in the given Compose state.
 */
internal class TranslationStateUpdater(
    private val translationState: MutableState<String>
) : (String) -> Unit {

    override fun invoke(translation: String) {
        // Writing the state recomposes readers of the title.
        translationState.value = translation
    }
}
