package app.tags.compose

import app.pages.PageItem
import app.telnevik.android.network.response.GetAllPagesResponseList

/**
 * Callbacks of the category and tag views to their screen. The members with a body are the screens'
 * hooks that the views of this app never call.
 */
interface CategoryCallbacks {
    fun onTagClick(positionItem: PageItem)
    fun onTagLongPress(positionItem: PageItem)
    fun clearSelection()
    fun onRefresh()
    /**
     * Abstract like the four members above; an implementer may leave out the defaulted members
     * below.
     */
    fun hasSelection(): Boolean
    fun onEmpty() {}
    fun onListEnd() {}
    fun onTextValueChanged(textValue: String) {}
    fun onRefreshComplete() {}
    fun onPageChanged(currentPage: Int?) {}
    fun onTextChanged(textValue: String) {}
    fun onDataRefresh() {}
    fun onEmptyStateShown() {}
    fun onPagesLoaded(response: GetAllPagesResponseList) {}
}
