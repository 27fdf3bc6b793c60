@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Stands in for foundation-layout's internal HorizontalAlignElement (ColumnScope.align's modifier), which app code names. */
private typealias Element = androidx.compose.foundation.layout.HorizontalAlignElement

fun HorizontalAlignElement(horizontal: Alignment.Horizontal): Modifier = Element(horizontal)
