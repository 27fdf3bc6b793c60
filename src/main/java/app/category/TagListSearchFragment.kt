package app.category

/**
 * The search box of the tag list: the text searched for opens the tag list with "fromSearch" and
 * "searchValue", which narrows its tags to the names holding the text.
 */
class TagListSearchFragment : SearchFragment() {
    override val heading = "Search tags"
    override val label = "Tag name"

    /**
     * Results go to the tag list instead of a post list, with the same arguments.
     */
    override fun resultsFragment() = TagsListFragment()
}
