package app.category

import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.SignupCallback
import app.config.AppConfig
import app.telnevik.sheet.DialogActionListener
import app.splash.tasks.PerformLogoutJob
import app.splash.tasks.ProfileViewModel
import app.utils.CoroutineBuilders
import logging.Logger

class ProfileSyncTask(
    private val fragment: ProfileFragment,
    onSuccess: SignupCallback
) : DialogActionListener {

    private val onSuccess: () -> Unit = onSuccess

    override fun onConfirm() {
        // The progress bar is shown here but never hidden in this class.
        fragment.binding.progressBar.visibility = View.VISIBLE

        // The cast throws ClassCastException if the fragment's view model is any other type.
        val profileViewModel = fragment.viewModel as ProfileViewModel

        // The job runs in the view model's scope, so it is cancelled when that view model is
        // cleared.
        CoroutineBuilders.launch(
            profileViewModel.viewModelScope,
            block = PerformLogoutJob(profileViewModel, fragment.authorization, {
                // The three login preferences are cleared before onSuccess, so the callback
                // already sees a logged-out state.
                Logger.clearPreference(fragment.requireContext(), "isLoggedIn")
                Logger.clearPreference(fragment.requireContext(), "login_data")
                Logger.clearPreference(fragment.requireContext(), "user_profile_data")
                onSuccess()
            })
        )
    }

    override fun onCancel() {
    }
}
