package j1

import androidx.compose.ui.geometry.Offset

/** Stands in for R8's j1.d_2 (compose-ui-geometry OffsetKt): Offset(x, y) in compiled form, packed in a Long. */
object d_2 {
    fun a(x: Float, y: Float) = Offset(x, y).packedValue
}
