package app.editprofile

import com.appmysite.baselibrary.titlebar.AMSTitleBar

import androidx.compose.runtime.MutableState as g1_2

class SaveClickHandler(
    val nameError: g1_2<Boolean>,
    val emailError: g1_2<Boolean>,
    val nameState: g1_2<String>,
    val passwordState: g1_2<String>,
    val form: ProfileForm
) : Function0<Unit> {
    /**
     * Stops at the first empty field, so at most one error flag is set per press.
     */
    override fun invoke() {
        // Reset errors
        nameError.value = false
        emailError.value = false

        // Validate name
        if (nameState.value.isEmpty()) {
            nameError.value = true
            return
        }

        // Validate password
        if (passwordState.value.isEmpty()) {
            // An empty password raises the email error flag, not a separate password flag.
            emailError.value = true
            return
        }

        // Nothing changed: just go back
        if (nameState.value == form.firstNameValue && passwordState.value == form.lastNameValue) {
            form.listener?.onTitleAction(AMSTitleBar.b_2.BACK)
            return
        }

        // Submit changes
        form.listener?.let { listener ->
            listener.onErrorsCleared()
            // Errors are cleared before submitting; email is passed from the form unchanged.
            listener.onProfileSubmit(nameState.value, passwordState.value, form.emailValue)
        }
    }
}
