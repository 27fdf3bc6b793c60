package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Stands in for R8's androidx.compose.foundation.layout.f_2 (SizeKt): the size modifiers, sizes in dp. */
object f_2 {
    val c = Modifier.fillMaxSize()

    fun f(modifier: Modifier) = modifier.fillMaxWidth()

    fun c(modifier: Modifier) = modifier.fillMaxSize()

    fun g(modifier: Modifier, height: Float) = modifier.height(height.dp)

    fun l(modifier: Modifier, size: Float) = modifier.size(size.dp)

    fun o(modifier: Modifier, width: Float) = modifier.width(width.dp)

    fun r() = Modifier.wrapContentWidth()
}
