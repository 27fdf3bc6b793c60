/*
 * Stores typed old-password text and clears its error flag, so any edit hides a shown error.
 */
package changepassword

import androidx.compose.runtime.MutableState

class OldPasswordInputResetter(
    val passwordText: MutableState<String>,
    val errorVisible: MutableState<Boolean>
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        passwordText.value = text
        errorVisible.value = false
    }
}
