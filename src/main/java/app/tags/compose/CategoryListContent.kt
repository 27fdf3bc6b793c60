/*
 * Registers one lazy-list entry per page item; a single shared CategoryItemContent builds each
 * entry from the same list, flags and view.
 */
package app.tags.compose

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import app.pages.PageItem
import androidx.compose.foundation.lazy.LazyListScope

class CategoryListContent(
    val items: List<PageItem>,
    val hasImage: Boolean,
    val categoryView: AMSCategoryComposeView,
    val compactLayout: Boolean
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val items = this.items
        val size = items.size
        val itemContent = CategoryItemContent(items, hasImage, categoryView, compactLayout)
        val composableContent = a1.a_2(-1540413501, itemContent, true)
        // A null key means entries are keyed by position.
        lazyListScope.items(size, null, { null }, composableContent)
    }
}
