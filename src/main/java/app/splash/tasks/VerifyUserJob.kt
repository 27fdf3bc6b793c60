package app.splash.tasks

/**
 * Verifies the user and stores the result in the view model.
 */
class VerifyUserJob(
    private val viewModel: LoginViewModel,
    private val email: String,
    private val password: String
) {
    suspend fun execute() {
        // LiveData.value must be set on the main thread, so execute has to run in a coroutine on
        // the main dispatcher; password is passed before email.
        viewModel.verifyUserLiveData.value = viewModel.repository.verifyUser(password, email)
    }
}
