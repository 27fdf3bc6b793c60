package app.category

/**
 * A post list: the posts of the categories or tags it is opened with ("categoryId" / "tagId" lists, title
 * "postTitle"), those matching "searchValue", or all posts. The bookmark screen's list over the posts endpoint,
 * with the sort and filter buttons.
 */
open class PostBlogListFragment : BookmarkFragment() {
    /**
     * This is the bookmark screen's list, read from the posts endpoint instead.
     */
    override val endpoint = "posts"
}
