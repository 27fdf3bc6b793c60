package app.splash.tasks

import app.network.PagesResult
import kotlinx.coroutines.CoroutineScope

/**
 * Dedicated job for account deletion.
 */
class DeleteAccountJob(
    private val viewModel: ProfileViewModel,
    private val authorization: String,
    private val onSuccess: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = execute()

    /**
     * The result goes to deleteAccountLiveData, not logoutLiveData, so observers can
     * tell the two apart.
     */
    suspend fun execute() {
        val result = viewModel.repository.deleteAccount(authorization)
        // onSuccess runs before observers get the result, so any cleanup it does is already
        // finished when they react.
        if (result is PagesResult.PagesSuccess) {
            onSuccess()
        }
        viewModel.deleteAccountLiveData.value = result
    }
}
