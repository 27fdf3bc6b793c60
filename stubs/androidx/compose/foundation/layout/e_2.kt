package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Stands in for R8's androidx.compose.foundation.layout.e_2 (PaddingKt): the padding modifiers, sizes in dp. */
object e_2 {
    fun f(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float) = modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

    fun d(modifier: Modifier, all: Float) = modifier.padding(all.dp)

    fun c(modifier: Modifier, paddingValues: PaddingValues) = modifier.padding(paddingValues)
}
