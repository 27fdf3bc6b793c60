/*
 * Builds a Compose brush whose shader is a horizontal linear gradient sized to each drawing area.
 */
package app.ui.brush

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush

/** A left-to-right gradient of the colours at the given stops (0..1). */
class GradientBrush(private val colors: List<Color>, private val stops: List<Float>) : ShaderBrush() {
    /**
     * The gradient runs from x 0 to the full width at y 0, so it is horizontal. colors and stops
     * must be the same length, or the shader cannot be built.
     */
    override fun createShader(size: Size): Shader =
        LinearGradientShader(Offset.Zero, Offset(size.width, 0f), colors, stops)
}
