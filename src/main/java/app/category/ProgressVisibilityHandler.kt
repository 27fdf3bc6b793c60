package app.category

import android.view.View

// Hides the progress bar and passes the result on to the callback
class ProgressVisibilityHandler(
    private val fragment: PageDetailFragment,
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
    /**
     * Passing true clears and reloads the content view before the progress bar is hidden; the flag
     * is always forwarded to the callback last.
     */
    override fun invoke(isLoading: Boolean) {
        if (isLoading) {
            fragment.getContentView().clear()
            fragment.getContentView().reload()
        }
        fragment.binding.progressBar.visibility = View.GONE
        callback(isLoading)
    }
}
