package app.more.sheet

import android.widget.TextView

/**
 * Sets the given text on the view.
 */
internal class TileTextBinder(
    private val textView: TextView
) : (String) -> Unit {

    override fun invoke(translation: String) {
        // Replaces whatever text the view had.
        textView.text = translation
    }
}
