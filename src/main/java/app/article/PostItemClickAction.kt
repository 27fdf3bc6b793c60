package app.article

/**
 * Tap on a post row: opens the post.
 */
class PostItemClickAction(val item: ArticleItem, val theme: ArticleActions) : () -> Unit {
    /**
     * Goes through ArticleActions, so nothing happens when it has no listener.
     */
    override fun invoke() {
        theme.onItemClick(item)
    }
}
