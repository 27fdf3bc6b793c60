package app.pages

import blocks.PageBlock
import com.appmysite.baselibrary.custompages.AMSPageDetailView

/**
 * Video play callback; forwards the page info to the view's
 * [PageDetailListener.onVideoPlay].
 */
class PageDetailLoader(
    val detailView: AMSPageDetailView,
    val pageInfo: PageBlock,
) : () -> Unit {
    /**
     * Null url or title are sent as empty strings, so the listener never gets null; nothing
     * happens without a listener.
     */
    override fun invoke() {
        detailView.listener?.onVideoPlay(
            pageInfo.url ?: "",
            pageInfo.title ?: "",
            true
        )
    }
}
