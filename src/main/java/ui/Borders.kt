package ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Border strokes of the list cards.
 */
object Borders {
    /**
     * The width is in dp, and BorderStroke takes the width before the colour, so the arguments are
     * passed in reverse order.
     */
    fun stroke(color: Color, width: Int) = BorderStroke(width.dp, color)
}
