package app.category

import app.pages.PageItem

/**
 * Orders list rows by title, ignoring case; a row without a title comes first.
 */
class PageComparator : Comparator<PageItem> {
    /**
     * Titles that differ only in case, such as "News" and "news", compare equal (0).
     */
    override fun compare(a: PageItem, b: PageItem): Int = (a.title ?: "").compareTo(b.title ?: "", ignoreCase = true)
}
