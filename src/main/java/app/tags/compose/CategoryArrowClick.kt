/*
 * Turns an arrow click into a tag long-press callback for its page item, logging first and doing
 * nothing when the view has no callbacks.
 */
package app.tags.compose

import app.pages.PageItem
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import logging.Logger

class CategoryArrowClick(val view: AMSCategoryComposeView, val pageItem: PageItem) :
    () -> Unit {
    override fun invoke() {
        Logger.log("Base Library", "On Arrow Click")
        view.callbacks?.onTagLongPress(pageItem)
    }
}
