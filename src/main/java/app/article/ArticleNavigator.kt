package app.article

/**
 * Told when the post list's action button is tapped.
 */
interface ArticleNavigator {
    /**
     * Takes no arguments; the implementer decides what the button opens.
     */
    fun onActionClicked()
}
