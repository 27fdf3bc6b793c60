package app.splash.tasks

/**
 * Retrieves all pages from the repository.
 */
class GetAllPagesJob(
    private val viewModel: SplashViewModel,
    private val masterToken: String
) {
    suspend fun execute() {
        // The newest result overwrites any earlier pages list.
        viewModel.allPagesListResult.value = viewModel.repository.getAllPages(masterToken)
    }
}
