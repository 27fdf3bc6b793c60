@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package a

import android.util.Log
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

/**
 * Stands in for R8's a.a_2, a merged class of outlined code: Compose's invalidApplier (`J0`), Modifier.clip (`x0`),
 * Spacer in compiled form (`s0`), and the log calls `B0` (Log.d) and `d1` (Log.w).
 */
object a_2 {
    fun J0() = invalidApplier()

    fun x0(modifier: Modifier, shape: Shape) = modifier.clip(shape)

    fun s0(modifier: Modifier, composer: Composer) {
        val spacer: @Composable () -> Unit = { Spacer(modifier) }
        (spacer as (Composer, Int) -> Unit)(composer, 0)
    }

    @JvmStatic
    fun B0(tag: String, message: String) = Log.d(tag, message)

    @JvmStatic
    fun d1(tag: String, message: String, error: Throwable?) = Log.w(tag, message, error)
}
