package c0

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/** Stands in for R8's c0.x0_2 (foundation-layout PaddingValuesImpl): its constructor, sides in dp. */
fun x0_2(start: Float, top: Float, end: Float, bottom: Float): PaddingValues = PaddingValues(start.dp, top.dp, end.dp, bottom.dp)
