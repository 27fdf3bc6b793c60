package app.filter

/**
 * Callbacks of the filter view to its screen.
 */
interface FilterItemListener {
    fun onClearClicked()
    /**
     * Only the list is passed; selection lives in each item's mutable selected flag.
     */
    fun onFilterItemsChanged(list: List<FilterItem>)
}
