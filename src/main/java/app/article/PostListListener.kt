package app.article

import app.telnevik.android.network.response.GetAllPagesResponseList

/**
 * Callbacks of the post list view to its screen.
 */
interface PostListListener {
    /**
     * Load-more and refresh default to doing nothing, so a screen may leave them out.
     */
    fun onLoadMore() {}
    fun onRefresh() {}
    fun onRetry()
    fun openPost(itemId: ArticleItem)
    fun cachePost(item: GetAllPagesResponseList?)
    fun checkLoginRequired()
    fun setBookmark(id: String, setBookmark: (Boolean) -> Unit, state: Boolean)
    fun showSortDialog()
    fun openFilterScreen()
}
