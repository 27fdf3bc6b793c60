@file:Suppress("UNCHECKED_CAST")

package o0

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Stands in for R8's o0.f_2 (compose-material PullRefreshIndicatorKt): PullRefreshIndicator in compiled form
 * (colours packed in Longs, a bit set in [defaults] for each argument left to its default).
 */
@OptIn(ExperimentalMaterialApi::class)
object f_2 {
    fun a(
        refreshing: Boolean, state: PullRefreshState, modifier: Modifier?, backgroundColor: Long, contentColor: Long,
        scale: Boolean, composer: Composer, changed: Int, defaults: Int,
    ) {
        // Run with changed 0: the caller's `changed` bits go unused here.
        val indicator: @Composable () -> Unit = {
            val background = if (defaults and 8 == 0) Color(backgroundColor.toULong()) else MaterialTheme.colors.surface
            PullRefreshIndicator(
                refreshing, state, modifier ?: Modifier, background,
                if (defaults and 16 == 0) Color(contentColor.toULong()) else contentColorFor(background), scale,
            )
        }
        (indicator as (Composer, Int) -> Unit)(composer, 0)
    }
}
