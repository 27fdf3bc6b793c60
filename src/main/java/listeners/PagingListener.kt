package listeners

/** The screen a paging source reports to: the post lists report their total count (the tag list reports nothing). */
interface PagingListener {
    fun setCountLabel(count: Int?) {}
}
