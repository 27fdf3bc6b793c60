/*
 * Observes the result of a user-verification request for the login fragment and picks the next
 * login step. Each non-null result first hides the progress bar. A success with status true marks
 * the compose view as a checked, existing user. A success with status false either marks a checked
 * new user or shows a translated toast, depending on the registration setting. A failure shows its
 * error message, translated, as a toast, and a null value is ignored.
 */
package app.category

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.telnevik.android.R
import app.telnevik.android.network.models.login.VerifyUserData
import app.network.PagesResult
import util.ToastUtil

class LoginVerifyObserver(private val fragment: LoginFragment) : Observer<PagesResult<*>?> {
    override fun onChanged(value: PagesResult<*>?) {
        value?.let { result ->
            fragment.binding.progressBar.visibility = View.GONE

            when (result) {
                is PagesResult.PagesSuccess -> {
                    // The cast throws ClassCastException if a success carries any other type.
                    val verifyUserResponse = result.data as VerifyUserData

                    if (verifyUserResponse.status) {
                        // Known user: continue with the existing-account step
                        val composeView = fragment.binding.composeView
                        composeView.isUserChecked = true
                        composeView.isNewUser = false
                        composeView.refresh()
                    } else {
                        val isUserRegAllowed = fragment.settingsResponse?.general?.login_settings?.user_registration_allowed_bool

                        // Only the exact value 1 allows registration; a null at any settings
                        // level, or any other number, falls through to the toast.
                        if (isUserRegAllowed == 1) {
                            // Unknown user and sign-up allowed: continue with the registration step
                            val composeView = fragment.binding.composeView
                            composeView.isUserChecked = true
                            composeView.isNewUser = true
                            composeView.refresh()
                        } else {
                            ToastUtil.translate(fragment.getString(R.string.user_registration_disabled_message)) {
                                Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }

                is PagesResult.PagesFailure -> {
                    result.errorBody?.message?.let { msg ->
                        ToastUtil.translate(msg) {
                            Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
    }
}
