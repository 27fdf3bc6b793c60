package b9

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Stands in for R8's b9.f_2, a merged class: `f` is Modifier.border(width dp, colour, shape). */
object f_2 {
    fun f(modifier: Modifier, width: Float, color: Long, shape: Shape) = modifier.border(width.dp, Color(color.toULong()), shape)
}
