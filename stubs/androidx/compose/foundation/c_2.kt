package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/** Stands in for R8's androidx.compose.foundation.c_2 (BackgroundKt): the background modifiers. */
object c_2 {
    /** background(brush, shape): the 2 bit of the [defaults] mask means the default shape. */
    fun a(modifier: Modifier, brush: Brush, shape: Shape?, defaults: Int) =
        modifier.background(brush, if (defaults and 2 != 0) RectangleShape else shape!!)

    fun b(modifier: Modifier, color: Color, shape: Shape) = modifier.background(color, shape)

    fun c(modifier: Modifier, color: Color) = modifier.background(color)
}
