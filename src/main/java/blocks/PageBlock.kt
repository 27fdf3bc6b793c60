package blocks

/**
 * A block of a page shown by the page detail view: its text, and the link (a video) a tap plays.
 */
class PageBlock(val url: String?, val title: String?)
