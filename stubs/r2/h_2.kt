@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package r2

import androidx.compose.ui.text.style.TextAlign

/** Stands in for R8's r2.h_2 (compose-ui-text TextAlign): its constructor from the Int value (3 is Center). */
fun h_2(value: Int): TextAlign = TextAlign(value)
