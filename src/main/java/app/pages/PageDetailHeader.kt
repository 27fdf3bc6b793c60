package app.pages

import androidx.compose.ui.Modifier
import coil.compose.AsyncImagePainter
import com.appmysite.baselibrary.custompages.AMSPageDetailView
import androidx.compose.ui.graphics.Shape as u0_2
import app.preview.aspectratio.AspectRatioPreviews
import app.ui.common.AppColors
import app.ui.common.ImageHelpers
import s0.*
import a.clip
import logging.Logger

/**
 * Header image of the page detail, loaded from [text] with a placeholder
 * on error.
 */
class PageDetailHeader(
    val borderWidth: Float,
    val backColor: u0_2,
    val detailView: AMSPageDetailView,
    val text: String,
    val centered: Boolean,
) : (s0.j_2, Int) -> Unit {
    override fun invoke(composer: s0.j_2, changed: Int) {
        if ((changed and 0b1011) == 0b0010 && composer.i()) {
            composer.D()
        } else {
            // The placeholder image shows while the request is pending and on error, per the
            // painter's arguments.
            val asyncImagePainter =
                p6.o_2.b(
                    text,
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
            // Only a bottom gap of 10 separates the image from the content below.
            val paddedModifier = androidx.compose.foundation.layout.e_2.f(companion, zero, zero, zero, 10f)
            val containerColor = AspectRatioPreviews.containerColor
            val imageModifier = Logger.clip(
                androidx.compose.foundation.layout.b_2.a(
                    androidx.compose.foundation.c_2.b(paddedModifier, containerColor, backColor),
                    borderWidth
                ),
                backColor
            )
            val finalModifier: Modifier
            // While loading, the shimmer effect is applied over the clipped image area.
            if (asyncImagePainter.state is AsyncImagePainter.State.Loading) {
                // This call's result is discarded, so only the loadingEffect modifier takes
                // effect.
                androidx.compose.foundation.c_2.b(imageModifier, AspectRatioPreviews.containerColor, backColor)
                finalModifier = with(ImageHelpers) { imageModifier.applyShimmer() }
            } else {
                val isSuccess = asyncImagePainter.state is AsyncImagePainter.State.Success
                // Success and failure end up with the same background; only the loading state
                // looks different.
                if (isSuccess) {
                    androidx.compose.foundation.layout.e_2.d(imageModifier, zero)
                    finalModifier = androidx.compose.foundation.c_2.b(imageModifier, detailView.backColor, backColor)
                } else {
                    androidx.compose.foundation.layout.e_2.d(imageModifier, zero)
                    finalModifier = androidx.compose.foundation.c_2.b(imageModifier, detailView.backColor, backColor)
                }
            }
            // The empty description marks the image as decorative for accessibility.
            z.p0_2.a(
                asyncImagePainter,
                "",
                finalModifier,
                null,
                if (centered) {
                    x1.f_2.a_2.a
                } else {
                    x1.f_2.a_2.b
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
