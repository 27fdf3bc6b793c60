package app.splash.tasks

import app.network.PagesResult

/**
 * Dedicated job for performing user logout.
 */
class PerformLogoutJob(
    private val viewModel: ProfileViewModel,
    private val userId: String,
    private val onSuccess: () -> Unit
) {
    /**
     * The same success-then-publish order applies here. If the request fails, onSuccess is skipped
     * but the failure is still published.
     */
    suspend fun execute() {
        val result = viewModel.repository.performLogoutUser(userId)
        if (result is PagesResult.PagesSuccess) {
            onSuccess()
        }
        viewModel.logoutLiveData.value = result
    }
}
