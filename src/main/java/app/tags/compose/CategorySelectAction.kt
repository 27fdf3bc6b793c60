/*
 * When invoked, passes its category view and page item to AMSCategoryComposeView.selectItem to
 * select that item.
 */
package app.tags.compose

import app.pages.PageItem
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView

class CategorySelectAction(val view: AMSCategoryComposeView, val pageItem: PageItem) :
    () -> Unit {
    override fun invoke() {
        AMSCategoryComposeView.selectItem(view, pageItem)
    }
}
