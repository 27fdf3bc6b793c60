/*
 * Logs an arrow tap, then reports its page item as a tag long-press to the view's callbacks, if
 * there are any.
 */
package app.tags.compose

import app.pages.PageItem
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import logging.Logger

class CategoryArrowTap(val view: AMSCategoryComposeView, val pageItem: PageItem) :
    () -> Unit {
    override fun invoke() {
        Logger.log("Base Library", "On Arrow Click")
        val pageItemClickAction = view.callbacks
        // Reading callbacks once into a local lets the null check and the call use the same
        // object.
        if (pageItemClickAction != null) {
            pageItemClickAction.onTagLongPress(pageItem)
        }
    }
}
