package app.pages

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/**
 * Callbacks of the page list view to its screen.
 */
interface PageListListener {
    fun onRefresh()
    fun onRetry()
    fun onPageSelected(positionItem: PageItem)
    fun onTimeout()
    fun onLoadMore()
    /**
     * PageListRow calls this on a plain tap of a row's title.
     */
    fun onPageLongPressed(item: PageItem)
    fun setTitleBarListener(action: AMSTitleBar.b_2)
}
