/*
 * Click action that flips the confirm-password visibility flag each time it is invoked.
 */
package changepassword

import androidx.compose.runtime.MutableState

class ConfirmVisibilityToggleAction(
    val visibilityState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        visibilityState.value = !visibilityState.value
    }
}
