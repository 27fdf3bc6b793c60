package app.ui.common

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import app.ui.brush.GradientBrush
import colors.ColorGradient

/** A settings fill as a brush: one colour is a solid fill, more are spread evenly left to right. */
fun gradientBrush(gradient: ColorGradient): Brush {
    val colors = gradient.colors.orEmpty().map { AppColors.parseColorSpec(it) }
    // No colours give solid black, and three colours get stops 0, 0.5 and 1.
    return if (colors.size < 2) SolidColor(colors.firstOrNull() ?: AppColors.black)
    else GradientBrush(colors, colors.indices.map { it / (colors.size - 1f) })
}
