@file:Suppress("UNCHECKED_CAST")

package foundationlayout

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Stands in for foundation-layout's BoxKt under the package name the app's code imports: rememberBoxMeasurePolicy (`c`, as c0.g_2.c) and Box(modifier) in compiled form. */
object BoxKt {
    val c = c0.g_2::c

    /**
     * `changed` goes unused here; Compose gets 0.
     */
    fun Box(modifier: Modifier, composer: Composer, changed: Int) {
        val box: @Composable () -> Unit = { Box(modifier) }
        (box as (Composer, Int) -> Unit)(composer, 0)
    }
}
