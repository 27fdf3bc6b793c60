@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package s0

import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.RememberObserver
import kotlinx.coroutines.CoroutineScope

/** Stands in for R8's s0.a0_2 (compose-runtime's internal CompositionScopedCoroutineScopeCanceller): the remembered scope `q`. */
class a0_2(val q: CoroutineScope) : RememberObserver by CompositionScopedCoroutineScopeCanceller(q)
