/*
 * Restart lambda for one category item. It calls AMSCategoryComposeView.categoryItemContent again
 * with the captured view, item, modifier and changed flags.
 */
package app.tags.compose

import androidx.compose.ui.Modifier
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.internal.Lambda
import app.pages.PageItem
import androidx.compose.runtime.Composer

class CategoryItemRestart(
    val categoryView: AMSCategoryComposeView,
    val item: PageItem,
    val modifier: Modifier,
    val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Bit 1 is set on the captured flags; the changedFlags passed in are not used.
        val forcedChanged = changed or 1
        AMSCategoryComposeView.categoryItemContent(categoryView, item, modifier, composer, forcedChanged)
    }
}
