@file:Suppress("UNCHECKED_CAST")

package z

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

/**
 * Stands in for R8's z.p0_2 (foundation ImageKt): Image(painter, ...) in compiled form (null or a bit set in
 * [defaults] for each argument left to its default; 32 is alpha's).
 */
object p0_2 {
    fun a(
        painter: Painter, contentDescription: String?, modifier: Modifier?, alignment: Alignment?, contentScale: ContentScale?,
        alpha: Float, colorFilter: ColorFilter?, composer: Composer, changed: Int, defaults: Int,
    ) {
        val image: @Composable () -> Unit = {
            Image(
                painter, contentDescription, modifier ?: Modifier, alignment ?: Alignment.Center, contentScale ?: ContentScale.Fit,
                if (defaults and 32 != 0) 1f else alpha, colorFilter,
            )
        }
        (image as (Composer, Int) -> Unit)(composer, 0)
    }
}
