/*
 * Passes tags[index] to the tag view's listener on tap, and does nothing when the listener is
 * null.
 */
package app.tags.compose

import com.appmysite.baselibrary.tagsCat.AMSTagComposeView
import app.pages.PageItem

class TagClickAction(val tagView: AMSTagComposeView, val tags: List<PageItem>, val index: Int) : () -> Unit {
    override fun invoke() {
        tagView.listener?.onTagClick(tags[index])
    }
}
