/*
 * Draws the gallery's tile strip: it chooses a tile shape from the activity's shape style, keeps
 * one coroutine scope across recompositions, and hands the list call a block that adds one tile
 * per image and animates the scroll state to the activity's current index.
 */
package app.callbacks

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import app.telnevik.android.ui.activities.GalleryActivity
import app.ui.common.ImageHelpers
import d0.n0_2
import kotlinx.coroutines.launch
import s0.a0_2
import s0.k0_2
import androidx.compose.runtime.Composer

class GalleryContent(private val activity: GalleryActivity) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {

        // Masked changed bits equal to 0b0010 mean nothing changed, and only then may the body be
        // skipped.
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            // Corners default to 10 percent rounding, and a non-empty shape style overrides this.
            var shape: Shape = RoundedCornerShape(10)

            if (activity.shapeStyle.isNotEmpty()) {
                shape = ImageHelpers.shapeFor(activity.shapeStyle, 1.0f)
            }

            val state = n0_2.a(composer)

            // Coroutine scope remembered across recompositions
            composer.startReplaceableGroup(773894976)
            composer.startReplaceableGroup(-492369756)
            var remembered = composer.rememberedValue()
            // Only the first pass finds Composer.Empty and stores a new holder; later passes read
            // the same one back.
            if (remembered === Composer.Empty) {
                val canceller = a0_2(k0_2.f(composer))
                composer.updateRememberedValue(canceller)
                remembered = canceller
            }
            composer.endReplaceableGroup()
            val scope = (remembered as a0_2).q
            composer.endReplaceableGroup()

            d0.a_2.b(
                null,
                state,
                null,
                false,
                null,
                null,
                null,
                false,
                { lazyRow: LazyListScope ->
                    lazyRow.items(
                        activity.images.size,
                        null,
                        { null },
                        a1.a_2(607852396, TileItemContent(shape = shape, activity = activity), true)
                    )

                    // This is launched each time the block runs, so every run animates toward
                    // currentIndex again.
                    scope.launch {
                        // Animate the row to the current image
                        state.animateScrollToItem(activity.currentIndex)
                    }
                },
                composer,
                0,
                253
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
