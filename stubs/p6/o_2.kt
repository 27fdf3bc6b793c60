@file:Suppress("UNCHECKED_CAST")

package p6

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter

/** Stands in for R8's p6.o_2 (coil-compose SingletonAsyncImagePainterKt): rememberAsyncImagePainter in compiled form. */
object o_2 {
    fun a(model: Any?, composer: Composer): AsyncImagePainter {
        val painter: @Composable () -> AsyncImagePainter = { rememberAsyncImagePainter(model) }
        return (painter as (Composer, Int) -> AsyncImagePainter)(composer, 0)
    }

    fun b(
        model: Any?, placeholder: Painter?, error: Painter?, fallback: Painter?,
        onLoading: ((AsyncImagePainter.State.Loading) -> Unit)?, composer: Composer, changed: Int, defaults: Int,
    ): AsyncImagePainter {
        // The changed and defaults flags are not read here, so a null fallback stays null, whereas
        // coil's rememberAsyncImagePainter uses the error painter when fallback is left to its
        // default.
        val painter: @Composable () -> AsyncImagePainter =
            { rememberAsyncImagePainter(model, placeholder = placeholder, error = error, fallback = fallback, onLoading = onLoading) }
        return (painter as (Composer, Int) -> AsyncImagePainter)(composer, 0)
    }
}
