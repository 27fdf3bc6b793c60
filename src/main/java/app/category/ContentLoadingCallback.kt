/*
 * Wraps another Boolean callback: true clears and reloads the shared content, and every call hides
 * the progress bar before forwarding the flag unchanged.
 */
package app.category

import android.view.View

class ContentLoadingCallback(
    private val owner: ContentFragment,
    private val delegate: (Boolean) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        if (isLoading) {
            owner.contentViewModel.clearData()
            owner.contentViewModel.reload()
        }
        owner.binding.progressBar.visibility = View.GONE
        delegate.invoke(isLoading)
    }
}
