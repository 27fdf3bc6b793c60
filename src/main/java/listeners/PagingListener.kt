package listeners

import app.telnevik.android.network.models.ValueListFilter

/**
 * The screen a paging source reports to: the post lists report their total count and the attributes their posts
 * can be filtered by (the tag list reports nothing).
 */
interface PagingListener {
    /**
     * Both default to doing nothing, so a listener overrides only what it reports.
     */
    fun setCountLabel(count: Int?) {}
    fun applyFilter(filterBy: ValueListFilter) {}
}
