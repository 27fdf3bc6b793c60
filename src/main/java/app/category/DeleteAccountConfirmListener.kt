/*
 * Reacts to the confirm button of a dialog for the profile fragment by showing its progress bar
 * and launching DeleteAccountJob in the profile view model's scope.
 */
package app.category

import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.DeleteAccountCallback
import app.telnevik.sheet.DialogActionListener
import app.splash.tasks.DeleteAccountJob
import app.utils.CoroutineBuilders
import logging.Logger

class DeleteAccountConfirmListener(
    private val fragment: ProfileFragment,
    private val onSuccess: DeleteAccountCallback
) : DialogActionListener {

    override fun onConfirm() {
        fragment.binding.progressBar.visibility = View.VISIBLE

        val profileViewModel = fragment.viewModel
        CoroutineBuilders.launch(
            profileViewModel.viewModelScope,
            block = DeleteAccountJob(profileViewModel, fragment.authorization, {
                // This is the completion lambda handed to the job: it passes three keys to
                // Logger.clearPreference, then calls onSuccess last, and requireContext throws if
                // the fragment is detached by then.
                Logger.clearPreference(fragment.requireContext(), "isLoggedIn")
                Logger.clearPreference(fragment.requireContext(), "login_data")
                Logger.clearPreference(fragment.requireContext(), "user_profile_data")
                onSuccess()
            })
        )
    }

    /**
     * Cancel leaves the screen unchanged.
     */
    override fun onCancel() {
    }
}
