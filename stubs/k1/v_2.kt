package k1

import androidx.compose.ui.graphics.Color

/** Stands in for R8's k1.v_2 (compose-ui-graphics Color) where Java calls its static form: `i` is toString of a packed colour. */
object v_2 {
    @JvmStatic
    fun i(value: Long) = Color(value.toULong()).toString()
}
