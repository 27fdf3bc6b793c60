/*
 * Draws a solid tinted block: a Spacer clipped to the shared IconLoader shape when tinted, or else
 * to corners with radius iconSize, then filled with tintColor.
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

class TintedIconContent(
    val isTinted: Boolean,
    val iconSize: Dp,
    val tintColor: Color
) {
    @Composable
    operator fun invoke() {
        Spacer(
            modifier = Modifier
                .clip(
                    shape = if (this.isTinted) IconLoader.getIconShape() else RoundedCornerShape(
                        this.iconSize
                    )
                )
                .background(this.tintColor)
        )
    }
}
