package app.search

/**
 * A search box's text, sent on submit, and its clearing.
 */
interface SearchListener {
    fun onSearchTextChanged(text: String)
    /**
     * Clearing is its own call rather than onSearchTextChanged with empty text.
     */
    fun clearSearch()
}
