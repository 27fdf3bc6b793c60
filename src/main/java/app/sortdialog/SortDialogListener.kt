package app.sortdialog

import app.article.ArticleItem

/**
 * A post list's own hooks around its sort and filter: reload from the first page, the posts response, an item
 * picked, the search text.
 */
interface SortDialogListener {
    /**
     * Each hook is abstract, so every post list must implement all four.
     */
    fun resetAndReload()
    fun getPostResponse()
    fun onItemSelected(item: ArticleItem)
    fun onTextValueChanged(textValue: String)
}
