/*
 * Supplies the lazy list content for the tag screen: on each call it logs, then adds one item with
 * a null key and null content type, whose body is a TagListItemContent built from the view and the
 * whole item list.
 */
package app.tags.compose

import app.pages.PageItem
import com.appmysite.baselibrary.tagsCat.AMSTagComposeView
import logging.Logger
import androidx.compose.foundation.lazy.LazyListScope

class TagListContent(val view: AMSTagComposeView, val items: List<PageItem>) :
    (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        Logger.log("Base Library", "Called inside tag list 222")
        // single item holding the whole tag list
        scope.item(null, null, a1.a_2(-482656500, TagListItemContent(view, items), true))
    }
}
