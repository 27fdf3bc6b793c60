/*
 * Fetches init API data with masterToken, overwriting SplashViewModel's previous initApiResult.
 */
package app.splash.tasks

class GetInitApiJob(
    private val viewModel: SplashViewModel,
    private val masterToken: String
) {
    suspend fun execute() {
        viewModel.initApiResult.value = viewModel.repository.getInitApi(masterToken)
    }
}
