package app.splash.tasks

/**
 * Retrieves all categories from repository asynchronously.
 */
class GetAllCategoriesJob(
    private val viewModel: SplashViewModel,
    private val language: String
) {
    suspend fun execute() {
        // Each call replaces the previous categories result for this language.
        viewModel.categoriesResult.value = viewModel.repository.getAllCategories(language)
    }
}
