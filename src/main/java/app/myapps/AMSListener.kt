package app.myapps

import app.search.SearchListener

/**
 * What the my-apps view and its paging source report: layout switches, item taps, logout, an empty list.
 */
interface AMSListener : SearchListener {
    /**
     * Inherits onSearchTextChanged and clearSearch, so every implementer also handles the search
     * box.
     */
    fun setupGridView()
    fun setupListView()
    fun loadData()
    fun openDefaultApp()
    fun onItemClick(amsItem: AMSItem)
    fun onLogout()
    fun onListEmpty()
    fun openWebsite()
}
