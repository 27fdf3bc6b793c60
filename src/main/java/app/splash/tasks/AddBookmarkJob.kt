/*
 * Sends a bookmark request with both tokens and params through SplashViewModel's repository, and
 * turns the result into a yes/no callback.
 */
package app.splash.tasks

import app.network.PagesResult
import java.util.ArrayList
import java.util.HashMap

/**
 * Adds a bookmark and reports the outcome through the callback.
 */
class AddBookmarkJob(
    private val viewModel: SplashViewModel,
    private val authorization: String,
    private val masterToken: String,
    private val params: HashMap<String, ArrayList<String>>,
    private val callback: (Boolean) -> Unit
) {
    suspend fun execute() {
        val result = viewModel.repository.addBookmark(authorization, masterToken, params)
        
        // Only PagesSuccess and PagesFailure reach the callback; any other result leaves it
        // uncalled.
        if (result is PagesResult.PagesSuccess) {
            callback(true)
        } else if (result is PagesResult.PagesFailure) {
            callback(false)
        }
    }
}
