@file:Suppress("UNCHECKED_CAST")

package b1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.saveable.SaveableStateHolder

/**
 * Stands in for R8's b1.e_2 (compose-runtime-saveable SaveableStateHolder) as the code implements and calls it:
 * its composable SaveableStateProvider in compiled form, `f`.
 */
interface e_2 : SaveableStateHolder {
    fun f(key: Any, content: (Composer, Int) -> Unit, composer: Composer, changed: Int)

    @Composable
    override fun SaveableStateProvider(key: Any, content: @Composable () -> Unit) =
        f(key, content as (Composer, Int) -> Unit, currentComposer, 0)
}
