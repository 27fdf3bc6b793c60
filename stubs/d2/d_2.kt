@file:Suppress("UNCHECKED_CAST")

package d2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/** Stands in for R8's d2.d_2 (compose-ui PainterResources): painterResource(id) in compiled form. */
object d_2 {
    fun a(id: Int, composer: Composer): Painter {
        val painter: @Composable () -> Painter = { painterResource(id) }
        return (painter as (Composer, Int) -> Painter)(composer, 0)
    }
}
