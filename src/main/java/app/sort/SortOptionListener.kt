package app.sort

/**
 * The screen that opened the sort sheet: the picked option (its text and id), and the sheet's closing.
 */
interface SortOptionListener {
    fun onSortOptionSelected(text: String, id: Int)
    /**
     * Optional: the default does nothing when the sheet closes.
     */
    fun onSortDismissed() {}
}
