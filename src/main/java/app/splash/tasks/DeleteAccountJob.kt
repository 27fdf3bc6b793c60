package app.splash.tasks

import app.network.PagesResult

/**
 * Dedicated job for account deletion; it sends the same repository request as logout.
 */
class DeleteAccountJob(
    private val viewModel: ProfileViewModel,
    private val userId: String,
    private val onSuccess: () -> Unit
) {
    /**
     * This uses the logout request. The result goes to deleteAccountLiveData, so observers can
     * tell the two apart.
     */
    suspend fun execute() {
        val result = viewModel.repository.performLogoutUser(userId)
        // onSuccess runs before observers get the result, so any cleanup it does is already
        // finished when they react.
        if (result is PagesResult.PagesSuccess) {
            onSuccess()
        }
        viewModel.deleteAccountLiveData.value = result
    }
}
