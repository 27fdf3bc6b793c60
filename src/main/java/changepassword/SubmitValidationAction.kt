/*
 * Validates the three password fields when submit is invoked and, if every check passes, hands the
 * values to the state's listener.
 */
package changepassword

import androidx.compose.runtime.MutableState

class SubmitValidationAction(
    val currentPasswordError: MutableState<Boolean>,
    val newPasswordError: MutableState<Boolean>,
    val confirmPasswordError: MutableState<Boolean>,
    val currentPassword: MutableState<String>,
    val newPassword: MutableState<String>,
    val newPasswordErrorMessage: MutableState<String>,
    val state: ChangePasswordState,
    val confirmPassword: MutableState<String>,
    val confirmPasswordErrorMessage: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        // All error flags are cleared first, so only the first failing check shows an error; the
        // message states keep their old text.
        currentPasswordError.value = false
        newPasswordError.value = false
        confirmPasswordError.value = false

        // The current-password check sets only its flag and leaves its message unchanged.
        if (currentPassword.value.isEmpty()) {
            currentPasswordError.value = true
            return
        }

        if (newPassword.value.isEmpty()) {
            newPasswordError.value = true
            newPasswordErrorMessage.value = state.newPasswordEmptyMessage
            return
        }

        if (confirmPassword.value.isEmpty()) {
            confirmPasswordError.value = true
            confirmPasswordErrorMessage.value = state.confirmPasswordEmptyMessage
            return
        }

        // Checks stop at the first failure: emptiness first, then new equals current, then length,
        // then mismatch. For example, current "abc", new "abc" and confirm "xyz" report only the
        // same-password error.
        if (newPassword.value == currentPassword.value) {
            newPasswordError.value = true
            newPasswordErrorMessage.value = state.newPasswordSameMessage
            return
        }

        // With minimumPasswordLength 8, a seven-character new password fails here even when the
        // confirm field matches it.
        if (newPassword.value.length < state.minimumPasswordLength) {
            newPasswordError.value = true
            newPasswordErrorMessage.value = state.newPasswordTooShortMessage
            return
        }

        if (confirmPassword.value != newPassword.value) {
            confirmPasswordError.value = true
            confirmPasswordErrorMessage.value = state.confirmPasswordMismatchMessage
            return
        }

        // A null listener means a valid submit does nothing.
        state.listener?.onPasswordSubmit(
            oldPassword = currentPassword.value,
            newPassword = newPassword.value,
            confirmNewPassword = confirmPassword.value
        )
    }
}
