/*
 * Text-change callback that only writes the typed text into the confirm-password state.
 */
package changepassword

import androidx.compose.runtime.MutableState

class ConfirmPasswordTextSetter(
    val confirmPasswordText: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        confirmPasswordText.value = text
    }
}
