/*
 * Sends a password change and publishes the repository result to ProfileViewModel's
 * changePasswordLiveData.
 */
package app.splash.tasks

import java.util.HashMap

/**
 * Dedicated job for changing user password.
 */
class ChangePasswordJob(
    private val viewModel: ProfileViewModel,
    private val params: HashMap<String, String>,
    private val userId: String,
    private val token: String
) {
    suspend fun execute() {
        // setValue needs the main thread; ProfileViewModel launches this job in viewModelScope.
        viewModel.changePasswordLiveData.value = viewModel.repository.changePassword(userId, token, params)
    }
}
