package i0

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** Stands in for R8's i0.g_2 (foundation RoundedCornerShapeKt): CircleShape (`a`) and RoundedCornerShape in dp or percent. */
object g_2 {
    val a = CircleShape

    fun a(size: Float) = RoundedCornerShape(size.dp)

    fun a(percent: Int) = RoundedCornerShape(percent)
}
