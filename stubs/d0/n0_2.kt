@file:Suppress("UNCHECKED_CAST")

package d0

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** Stands in for R8's d0.n0_2 (foundation LazyListStateKt): rememberLazyListState() in compiled form. */
object n0_2 {
    fun a(composer: Composer): LazyListState {
        val state: @Composable () -> LazyListState = { rememberLazyListState() }
        return (state as (Composer, Int) -> LazyListState)(composer, 0)
    }
}
