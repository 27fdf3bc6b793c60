/*
 * Serves as the per-item lambda of a lazy list: each call wraps Thumbnail for the given index in a
 * composable lambda and invokes it directly with the caller's Composer. The thumbnail loads
 * activity.images[index] with Coil, cropped to 64 dp inside the given shape. It is fully opaque
 * when the index equals activity.currentIndex and half transparent otherwise.
 */
package app.callbacks

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import app.telnevik.android.ui.activities.GalleryActivity
import coil.compose.AsyncImage

/**
 * One thumbnail of the gallery strip (GalleryContent's item), in compiled form: the current image is opaque, the
 * others dimmed; a tap shows that image in the pager (GalleryPageClickListener).
 */
class TileItemContent(private val shape: Shape, private val activity: GalleryActivity) :
    (LazyItemScope, Int, Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // The cast lets a @Composable lambda be called as a plain function of (Composer, Int),
        // with the changed flags passed as 0.
        val tile: @Composable () -> Unit = { Thumbnail(index) }
        (tile as (Composer, Int) -> Unit)(composer, 0)
    }

    @Composable
    private fun Thumbnail(index: Int) {
        // The host View is read here because the click listener's onClick takes one.
        val view = LocalView.current
        AsyncImage(
            model = activity.images[index],
            contentDescription = "thumbnail ${index + 1}",
            contentScale = ContentScale.Crop,
            modifier = Modifier.padding(4.dp).size(64.dp).clip(shape)
                .alpha(if (index == activity.currentIndex) 1f else 0.5f)
                .clickable { GalleryPageClickListener(activity, index).onClick(view) }
        )
    }
}
