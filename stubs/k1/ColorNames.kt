package k1

import androidx.compose.ui.graphics.Color

/** Stands in for R8's names of compose-ui-graphics Color members: `g`/`d` White, `b` Black, `b(color, alpha)` copy(alpha). */
val v_2.g get() = Color.White
val v_2.d get() = Color.White
val Color.Companion.g get() = Color.White
val v_2.b get() = Color.Black

fun v_2.b(color: Long, alpha: Float) = Color(color.toULong()).copy(alpha = alpha).value.toLong()
