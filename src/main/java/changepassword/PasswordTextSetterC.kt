/*
 * Text-change callback that writes the given text into the held password state.
 */
package changepassword

import androidx.compose.runtime.MutableState

class PasswordTextSetterC(
    val passwordText: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        passwordText.value = text
    }
}
