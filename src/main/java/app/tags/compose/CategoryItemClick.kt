package app.tags.compose

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.internal.Lambda
import app.pages.PageItem

/**
 * Click handler for the card in title-on-image mode; forwards the captured item.
 */
class CategoryItemClickOne(
    val categoryView: AMSCategoryComposeView,
    val item: PageItem,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        AMSCategoryComposeView.onCategoryClick(categoryView, item)
    }
}
