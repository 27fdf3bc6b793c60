@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package a

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Modifier

/** Stands in for R8's a.a_2, a merged class of outlined code: Compose's invalidApplier (`J0`) and Spacer in compiled form (`s0`). */
object a_2 {
    fun J0() = invalidApplier()

    fun s0(modifier: Modifier, composer: Composer) {
        val spacer: @Composable () -> Unit = { Spacer(modifier) }
        (spacer as (Composer, Int) -> Unit)(composer, 0)
    }
}
