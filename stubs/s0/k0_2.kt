@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package s0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.createCompositionCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Stands in for R8's s0.k0_2 (compose-runtime EffectsKt) in compiled form: DisposableEffect (`a`), LaunchedEffect
 * (`d`) and the scope made for rememberCoroutineScope (`f`).
 */
object k0_2 {
    fun a(key: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult, composer: Composer) {
        val content: @Composable () -> Unit = { DisposableEffect(key, effect) }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }

    fun d(key: Any?, block: suspend CoroutineScope.() -> Unit, composer: Composer) {
        val content: @Composable () -> Unit = { LaunchedEffect(key, block) }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }

    fun f(composer: Composer) = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
}
