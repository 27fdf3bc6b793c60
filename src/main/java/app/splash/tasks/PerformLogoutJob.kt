/*
 * Sends a logout request, runs onSuccess when it succeeds, then publishes the result to
 * ProfileViewModel's logoutLiveData.
 */
package app.splash.tasks

import app.network.PagesResult
import kotlinx.coroutines.CoroutineScope

/**
 * Dedicated job for performing user logout.
 */
class PerformLogoutJob(
    private val viewModel: ProfileViewModel,
    private val authorization: String,
    private val onSuccess: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        val result = viewModel.repository.performLogoutUser(authorization)
        // onSuccess runs before logoutLiveData changes, so at that point it cannot yet see the new
        // result there.
        if (result is PagesResult.PagesSuccess) {
            onSuccess()
        }
        viewModel.logoutLiveData.value = result
    }
}
