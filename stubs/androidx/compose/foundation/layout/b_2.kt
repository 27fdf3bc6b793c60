package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier

/** Stands in for R8's androidx.compose.foundation.layout.b_2 (AspectRatioKt): Modifier.aspectRatio. */
object b_2 {
    fun a(modifier: Modifier, ratio: Float) = modifier.aspectRatio(ratio)
}
