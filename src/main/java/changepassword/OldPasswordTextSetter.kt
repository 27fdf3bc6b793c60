/*
 * Text-change callback that only writes the typed text into the old-password state.
 */
package changepassword

import androidx.compose.runtime.MutableState

class OldPasswordTextSetter(
    val oldPasswordText: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        oldPasswordText.value = text
    }
}
