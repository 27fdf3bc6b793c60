package app.tags.compose

import app.pages.PageItem

/**
 * Callbacks of the category and tag views to their screen.
 */
interface CategoryCallbacks {
    fun onTagClick(positionItem: PageItem)
    fun onTagLongPress(positionItem: PageItem)
    fun clearSelection()
    fun onRefresh()
    fun hasSelection(): Boolean
}
