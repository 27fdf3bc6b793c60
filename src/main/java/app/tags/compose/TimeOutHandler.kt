/*
 * A timeout click is logged and forwarded as onRefresh on the view's callbacks; it does nothing
 * when callbacks is null.
 */
package app.tags.compose

import logging.Logger
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView

class TimeOutHandler(val view: AMSCategoryComposeView) :
    Function0<Unit>
{
    override fun invoke() {
        val cb = view.callbacks
        if (cb != null) {
            Logger.log("Base Library", "On Time Out clicked")
            cb.onRefresh()
        }
    }
}
