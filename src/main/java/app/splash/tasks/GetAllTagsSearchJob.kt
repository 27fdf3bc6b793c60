package app.splash.tasks

/**
 * Job to search for tags
 */
class GetAllTagsSearchJob(
    private val viewModel: SplashViewModel,
    private val query: String,
    private val params: Map<String, String>
) {
    suspend fun execute() {
        // query and params go to the repository unchanged, and the result overwrites the last
        // search.
        viewModel.tagsListResult.value = viewModel.repository.getAllTagsSearch(query, params)
    }
}
