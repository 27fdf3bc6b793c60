package app.pages

/**
 * Callbacks of the page detail view to its screen.
 */
interface PageDetailListener {
    fun onBackPressed()
    /**
     * autoPlay tells the screen whether playback starts without a further tap.
     */
    fun onVideoPlay(url: String, title: String, autoPlay: Boolean)
    // The header image was tapped (a post opens its gallery; a page does nothing).
    fun onImageClick(url: String) {}
}
