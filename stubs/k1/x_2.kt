package k1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** Stands in for R8's k1.x_2 (compose-ui-graphics ColorKt) on packed colours: `i` is toArgb; `e(r, g, b)` is Color(r, g, b). */
object x_2 {
    fun i(color: Long) = Color(color.toULong()).toArgb()

    fun e(red: Int, green: Int, blue: Int) = Color(red, green, blue)
}
