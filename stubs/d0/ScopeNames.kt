package d0

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

/** Stands in for R8's names of compose-foundation lazy list types (d0.h0_2 LazyListScope, d0.b_2 LazyItemScope) and of LazyListScope's `b` items / `a` item. */
typealias h0_2 = LazyListScope
typealias b_2 = LazyItemScope

fun LazyListScope.b(
    count: Int,
    key: ((Int) -> Any)?,
    contentType: (Int) -> Any?,
    itemContent: @Composable LazyItemScope.(Int) -> Unit
) = items(count, key, contentType, itemContent)

fun LazyListScope.a(key: Any?, contentType: Any?, content: @Composable LazyItemScope.() -> Unit) = item(key, contentType, content)
