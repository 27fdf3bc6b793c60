@file:Suppress("UNCHECKED_CAST")

package d0

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Stands in for R8's d0.a_2 (foundation LazyDslKt): LazyColumn (`a`) and LazyRow (`b`) in compiled form (null or
 * a bit set in [defaults] for each argument left to its default; 128 is userScrollEnabled's).
 */
object a_2 {
    /**
     * Unlike compiled LazyColumn, which reads a default bit for each argument, this takes a null
     * argument as left to its default and reads [defaults] only for userScrollEnabled; [changed]
     * is ignored and 0 is handed on.
     */
    fun a(
        modifier: Modifier?, state: LazyListState?, contentPadding: PaddingValues?, reverseLayout: Boolean,
        verticalArrangement: Arrangement.Vertical?, horizontalAlignment: Alignment.Horizontal?, flingBehavior: FlingBehavior?,
        userScrollEnabled: Boolean, content: (LazyListScope) -> Unit, composer: Composer, changed: Int, defaults: Int,
    ) {
        val list: @Composable () -> Unit = {
            LazyColumn(
                modifier ?: Modifier, state ?: rememberLazyListState(), contentPadding ?: PaddingValues(0.dp), reverseLayout,
                verticalArrangement ?: if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
                horizontalAlignment ?: Alignment.Start, flingBehavior ?: ScrollableDefaults.flingBehavior(),
                defaults and 128 != 0 || userScrollEnabled, content = content,
            )
        }
        (list as (Composer, Int) -> Unit)(composer, 0)
    }

    /**
     * As with a, for LazyRow: a null stands for a default, and [changed] is ignored.
     */
    fun b(
        modifier: Modifier?, state: LazyListState?, contentPadding: PaddingValues?, reverseLayout: Boolean,
        horizontalArrangement: Arrangement.Horizontal?, verticalAlignment: Alignment.Vertical?, flingBehavior: FlingBehavior?,
        userScrollEnabled: Boolean, content: (LazyListScope) -> Unit, composer: Composer, changed: Int, defaults: Int,
    ) {
        val row: @Composable () -> Unit = {
            LazyRow(
                modifier ?: Modifier, state ?: rememberLazyListState(), contentPadding ?: PaddingValues(0.dp), reverseLayout,
                horizontalArrangement ?: if (!reverseLayout) Arrangement.Start else Arrangement.End,
                verticalAlignment ?: Alignment.Top, flingBehavior ?: ScrollableDefaults.flingBehavior(),
                defaults and 128 != 0 || userScrollEnabled, content = content,
            )
        }
        (row as (Composer, Int) -> Unit)(composer, 0)
    }
}
