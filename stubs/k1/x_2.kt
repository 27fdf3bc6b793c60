package k1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** Stands in for R8's k1.x_2 (compose-ui-graphics ColorKt) on packed colours: `i` is toArgb. */
object x_2 {
    fun i(color: Long) = Color(color.toULong()).toArgb()
}
