package app.splash.tasks

/**
 * Retrieves all categories from repository asynchronously.
 */
class GetAllCategoriesJob(
    private val viewModel: SplashViewModel,
    private val masterToken: String
) {
    suspend fun execute() {
        // Each call replaces the previous categories result.
        viewModel.categoriesResult.value = viewModel.repository.getAllCategories(masterToken)
    }
}
