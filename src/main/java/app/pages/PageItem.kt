/*
 * Mutable holder for a page's text, links, image and sub-pages.
 */
package app.pages

class PageItem {
    var title: String? = null
    var url: String? = null
    var summary: String? = null
    var imageUrl: String? = null
    var subPages: List<PageItem>? = null
    var label: String = ""
}
