/*
 * Draws a gradient-filled block for Compose: invoke clips a Spacer and fills it with a
 * GradientBrush built from the given colors and stops.
 */
package app.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.ui.brush.GradientBrush

class GradientBackgroundContent(
    val colors: List<Color>,
    val stops: List<Float>,
    val isTinted: Boolean,
    val size: Dp
) {
    @Composable
    operator fun invoke() {
        Spacer(
            modifier = Modifier
                .clip(
                    shape = if (this.isTinted) IconLoader.getIconShape() else RoundedCornerShape(
                        this.size
                    )
                )
                .background(GradientBrush(this.colors, this.stops))
        )
    }
}
