package app.tags.compose

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.internal.Lambda
import app.pages.PageItem

/**
 * Click handler for a category card, in each of its layouts; forwards the captured item.
 */
class CategoryItemClick(
    val categoryView: AMSCategoryComposeView,
    val item: PageItem,
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Takes no arguments; the item is fixed when the handler is built, not read at click time.
     */
    override fun invoke() {
        AMSCategoryComposeView.onCategoryClick(categoryView, item)
    }
}
