package o0

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.ui.Modifier

/** Stands in for R8's o0.k_2 (compose-material PullRefreshKt): Modifier.pullRefresh(state). */
@OptIn(ExperimentalMaterialApi::class)
object k_2 {
    fun a(modifier: Modifier, state: PullRefreshState) = modifier.pullRefresh(state)
}
