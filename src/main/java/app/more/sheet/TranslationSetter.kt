/*
 * Callback that writes a received translation string into the given Compose state.
 */
package app.more.sheet

import androidx.compose.runtime.MutableState

class TranslationSetter(
    val translationState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(translation: String) {
        translationState.value = translation
    }
}
