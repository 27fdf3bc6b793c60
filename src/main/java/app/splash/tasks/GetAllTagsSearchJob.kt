package app.splash.tasks

/**
 * Job to search for tags
 */
class GetAllTagsSearchJob(
    private val viewModel: SplashViewModel,
    private val masterToken: String,
    private val params: Map<String, String>
) {
    suspend fun execute() {
        // masterToken and params go to the repository unchanged, and the result overwrites the last
        // search.
        viewModel.tagsListResult.value = viewModel.repository.getAllTagsSearch(masterToken, params)
    }
}
