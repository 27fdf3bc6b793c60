/*
 * Composes the page detail's header image. An image painter is obtained for [imageUrl], with
 * AppColors.placeholderImage() passed along. It is shown in a box with a 10dp bottom gap, a
 * container-coloured background, the given aspect ratio and a clip to [shape]. The painter's coil
 * state picks the final modifier: a shimmer while loading, otherwise detailView.backColor behind
 * the image. [crop] chooses the content scale that is handed on with the painter.
 */
package app.pages

import androidx.compose.ui.Modifier
import coil.compose.AsyncImagePainter
import com.appmysite.baselibrary.custompages.AMSPageDetailView
import androidx.compose.ui.graphics.Shape
import app.preview.aspectratio.AspectRatioPreviews
import app.ui.common.AppColors
import app.ui.common.ImageHelpers
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.background
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.ContentScale
import androidx.compose.runtime.Composer

/**
 * Header image of the page detail, loaded from [imageUrl] with a placeholder
 * on error.
 */
class PageDetailHeader(
    val aspectRatio: Float,
    val shape: Shape,
    val detailView: AMSPageDetailView,
    val imageUrl: String,
    val crop: Boolean,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0b1011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val asyncImagePainter =
                p6.o_2.b(
                    imageUrl,
                    null,
                    d2.d_2.a(AppColors.placeholderImage(), composer),
                    null,
                    null,
                    composer,
                    512,
                    506,
                )
            val companion = Modifier
            val zero = 0f
            // Only the bottom gets padding, e.g. 0, 0, 0, 10 dp, which separates the image from
            // what follows.
            val paddedModifier = companion.padding(zero.dp, zero.dp, zero.dp, 10.dp)
            val containerColor = AspectRatioPreviews.containerColor
            val imageModifier = paddedModifier.background(containerColor, shape)
                .aspectRatio(aspectRatio)
                .clip(shape)
            // Each branch assigns finalModifier exactly once, which lets it stay a val.
            val finalModifier: Modifier
            // While the image is still loading, the shaped box shows ImageHelpers' shimmer instead
            // of a plain colour.
            if (asyncImagePainter.state is AsyncImagePainter.State.Loading) {
                imageModifier.background(AspectRatioPreviews.containerColor, shape)
                finalModifier = with(ImageHelpers) { imageModifier.applyShimmer() }
            } else {
                val isSuccess = asyncImagePainter.state is AsyncImagePainter.State.Success
                if (isSuccess) {
                    imageModifier.padding(zero.dp)
                    finalModifier = imageModifier.background(detailView.backColor, shape)
                } else {
                    imageModifier.padding(zero.dp)
                    finalModifier = imageModifier.background(detailView.backColor, shape)
                }
            }
            z.p0_2.a(
                asyncImagePainter,
                "",
                finalModifier,
                null,
                if (crop) {
                    ContentScale.Crop
                } else {
                    ContentScale.Fit
                },
                0.0f,
                null,
                composer,
                48,
                104
            )
        }
    }
}
