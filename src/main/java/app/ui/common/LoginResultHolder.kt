package app.ui.common

import androidx.compose.ui.graphics.toArgb
import colors.ColorGradient

/**
 * The look shared by the screens: the theme modes, the primary and secondary gradients, layout direction and the
 * system bar insets.
 */
object LoginResultHolder {
    /**
     * DEFAULT is a third mode; backgroundColorOf treats only DARK specially.
     */
    enum class ThemeMode { LIGHT, DARK, DEFAULT }

    @JvmField var gradient: ColorGradient? = null
    @JvmField var secondaryGradient: ColorGradient? = null
    /**
     * isReversed and isRtl start false until the screens set them.
     */
    @JvmField var isReversed = false
    @JvmField var isRtl = false
    @JvmField var titleBarHeight = 0
    @JvmField var bottomInset = 0
    @JvmField var isTokenGeneratedComplete = false

    /** The first colour of the gradient as an ARGB int. */
    @JvmStatic
    fun colorToInt(gradient: ColorGradient): Int = AppColors.parseColorSpec(gradient.colors?.firstOrNull()).toArgb()
}
