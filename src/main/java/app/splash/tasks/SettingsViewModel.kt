/*
 * A ViewModel whose only state is a private LoginBaseCoroutine passed in at construction.
 */
package app.splash.tasks

import androidx.lifecycle.ViewModel
import app.repository.LoginBaseCoroutine

class SettingsViewModel(private val loginBase: LoginBaseCoroutine): ViewModel() {

}
