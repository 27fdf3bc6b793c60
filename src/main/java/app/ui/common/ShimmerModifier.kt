/*
 * Provides a Compose modifier that paints a moving translucent band as a loading shimmer. composed
 * gives each modified element its own remembered infinite transition. That transition moves a
 * linear gradient's start and end points, so the band travels horizontally, or vertically when
 * LoginResultHolder.isReversed is set.
 */
package app.ui.common

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import app.ui.common.LoginResultHolder.ThemeMode

fun Modifier.shimmer(
    angleDegrees: Float = 270f,
    durationMs: Int = 1_000,
    delayMs: Int = 500,
): Modifier = composed {

    /* shimmer colours */
    val shimmerColors = run {
        // The theme is read when the modifier composes: black in DARK, white otherwise. The stops
        // fade from transparent to 30% to full and back, giving the band soft edges.
        val base = if (AppColors.currentTheme == ThemeMode.DARK) AppColors.black
        else AppColors.white
        listOf(
            base.copy(alpha = 0f),
            base.copy(alpha = 0.3f),
            base,
            base.copy(alpha = 0.3f),
            base.copy(alpha = 0f)
        )
    }


    /* one repeating animation for the translation  ────────────────── */
    val transition = rememberInfiniteTransition(label = "")
    // The value runs from 0 to durationMs + delayMs in durationMs, then restarts; with the
    // defaults that is 0 to 1500 in 1000 ms.
    val translateAnim by transition.animateFloat(
        initialValue  = 0f,
        targetValue   = (durationMs + delayMs).toFloat(),
        animationSpec = infiniteRepeatable(
            animation   = tween(durationMillis = durationMs, easing = LinearEasing),
            repeatMode  = RepeatMode.Restart,
        ),
        label = "Shimmer loading animation"
    )

    /* gradient start and end points */
    val (start, end) = if (LoginResultHolder.isReversed)
        // angleDegrees is used as a pixel coordinate here. With the defaults at value 750, the
        // reversed case gives start (0, 750) and end (270, 250), while the other case gives start
        // (250, 0) and end (750, 270).
        Offset(x = 0f, y = translateAnim) to
                Offset(x = angleDegrees, y = translateAnim - delayMs)
    else
        Offset(x = translateAnim - delayMs, y = 0f) to
                Offset(x = translateAnim,          y = angleDegrees)

    /* final background */
    this.background(
        brush = Brush.linearGradient(
            colors = shimmerColors,
            start  = start,
            end    = end
        )
    )
}
