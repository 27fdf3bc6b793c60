// Stands in for R8's short name of compose animation-core's easing holder (y.c0_2): `c` is LinearEasing.
package y

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing

object c0_2 {
    val c: Easing = LinearEasing
}
