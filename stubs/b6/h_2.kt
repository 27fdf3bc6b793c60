@file:Suppress("UNCHECKED_CAST")

package b6

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** Stands in for R8's b6.h_2 (compose-material PullRefreshStateKt): rememberPullRefreshState in compiled form. */
@OptIn(ExperimentalMaterialApi::class)
object h_2 {
    /**
     * Threshold and refreshing offset can't be given; library defaults always apply.
     */
    fun g(refreshing: Boolean, onRefresh: () -> Unit, composer: Composer): PullRefreshState {
        val state: @Composable () -> PullRefreshState = { rememberPullRefreshState(refreshing, onRefresh) }
        return (state as (Composer, Int) -> PullRefreshState)(composer, 0)
    }
}
