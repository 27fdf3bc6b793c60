package app.tags.compose

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.internal.Lambda
import app.pages.PageItem

/**
 * Click handler for the image in title-on-image mode; same target as the card.
 */
class CategoryItemClickTwo(
    val categoryView: AMSCategoryComposeView,
    val item: PageItem,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        AMSCategoryComposeView.onCategoryClick(categoryView, item)
    }
}
