/*
 * Restart lambda for the category list. It calls AMSCategoryComposeView.categoryListContent again
 * with the captured view, items, state and flags.
 */
package app.tags.compose

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.internal.Lambda
import app.pages.PageItem
import androidx.compose.runtime.Composer

class CategoryListRestart(
    val categoryView: AMSCategoryComposeView,
    val items: List<PageItem>,
    val state: CategoryValue,
    val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Bit 1 is set on the captured changed value; the changedFlags passed in are ignored.
        val forcedChanged = changed or 1
        AMSCategoryComposeView.categoryListContent(categoryView, items, state, composer, forcedChanged)
    }
}
