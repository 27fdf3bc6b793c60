@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package r2

import androidx.compose.ui.text.style.TextAlign

/** Stands in for R8's r2.h_2 (compose-ui-text TextAlign): its constructor from the Int value (3 is Center). */
// (not `TextAlign(value)`: in this package that call resolves to r2.TextAlign, which calls h_2 again)
fun h_2(value: Int): TextAlign = when (value) {
    1 -> TextAlign.Left
    2 -> TextAlign.Right
    3 -> TextAlign.Center
    4 -> TextAlign.Justify
    5 -> TextAlign.Start
    6 -> TextAlign.End
    else -> TextAlign.Unspecified
}
