/*
 * Sends updated profile details for userId with token and stores the repository result in
 * ProfileViewModel's userProfileLiveData.
 */
package app.splash.tasks

import java.util.HashMap

/**
 * Dedicated job for updating user profile details.
 */
class UpdateProfileJob(
    private val viewModel: ProfileViewModel,
    private val params: HashMap<String, String>,
    private val userId: String,
    private val token: String
) {
    suspend fun execute() {
        viewModel.userProfileLiveData.value = viewModel.repository.updateUserDetails(userId, token, params)
    }
}
