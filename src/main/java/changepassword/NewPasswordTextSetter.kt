/*
 * Text-change callback that only writes the typed text into the held state.
 */
package changepassword

import androidx.compose.runtime.MutableState

class NewPasswordTextSetter(
    val textState: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        textState.value = text
    }
}
