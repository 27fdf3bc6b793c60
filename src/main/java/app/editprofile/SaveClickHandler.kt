package app.editprofile

import com.appmysite.baselibrary.titlebar.AMSTitleBar

import androidx.compose.runtime.MutableState

class SaveClickHandler(
    val firstNameError: MutableState<Boolean>,
    val lastNameError: MutableState<Boolean>,
    val firstNameState: MutableState<String>,
    val lastNameState: MutableState<String>,
    val form: ProfileForm
) : Function0<Unit> {
    /**
     * Stops at the first empty field, so at most one error flag is set per press.
     */
    override fun invoke() {
        // Reset errors
        firstNameError.value = false
        lastNameError.value = false

        // Validate first name
        if (firstNameState.value.isEmpty()) {
            firstNameError.value = true
            return
        }

        // Validate last name
        if (lastNameState.value.isEmpty()) {
            lastNameError.value = true
            return
        }

        // Nothing changed: just go back
        if (firstNameState.value == form.firstNameValue && lastNameState.value == form.lastNameValue) {
            form.listener?.onTitleAction(AMSTitleBar.b_2.BACK)
            return
        }

        // Submit changes
        form.listener?.let { listener ->
            listener.onErrorsCleared()
            // Errors are cleared before submitting; the email is passed from the form unchanged.
            listener.onProfileSubmit(firstNameState.value, lastNameState.value, form.emailValue)
        }
    }
}
