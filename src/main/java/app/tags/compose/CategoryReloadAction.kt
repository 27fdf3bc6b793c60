/*
 * When invoked, selects its page item in its category view through
 * AMSCategoryComposeView.selectItem.
 */
package app.tags.compose

import app.pages.PageItem
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView

class CategoryReloadAction(val view: AMSCategoryComposeView, val pageItem: PageItem) :
    () -> Unit {
    override fun invoke() {
        AMSCategoryComposeView.selectItem(view, pageItem)
    }
}
