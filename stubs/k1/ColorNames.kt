package k1

import androidx.compose.ui.graphics.Color

/** Stands in for R8's name of a compose-ui-graphics Color member: `b(color, alpha)` is copy(alpha) on a packed colour. */
fun v_2.b(color: Long, alpha: Float) = Color(color.toULong()).copy(alpha = alpha).value.toLong()
