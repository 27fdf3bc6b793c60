/*
 * Holds the app's fixed Compose palette and the shared currentTheme switch, with helpers that
 * return a color, gradient or drawable id for the active theme. Theme helpers read currentTheme at
 * each call and cache nothing, so a theme change shows up on the next read. Server-supplied
 * ColorSpec, ColorGradient and hex strings are used only in LIGHT theme. In DARK theme each spec-
 * or hex-taking helper ignores its input and returns a fixed color. parseColorSpec and parseHex
 * turn strings into Colors, and colorToHex goes back the other way.
 */
package app.ui.common

import android.graphics.Color as AndroidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.telnevik.android.R
import app.ui.common.LoginResultHolder.ThemeMode
import colors.ColorGradient
import colors.ColorSpec
import logging.Logger
import kotlin.math.roundToInt

/**
 * Theme-dependent colors and drawables; every helper reads currentTheme.
 */
object AppColors {
    val white = Color(0xFFFFFFFF)
    val kCardBG = Color(0xFFFAFAFA)

    val gray249 = Color(0xFFF9F9F9) // 249, 249, 249
    val gray247 = Color(0xFFF7F7F7) // 247, 247, 247
    val gray235 = Color(0xFFEBEBEB) // 235, 235, 235
    val gray228 = Color(0xFFE4E4E4) // 228, 228, 228
    val gray222 = Color(0xFFDEDEDE) // 222, 222, 222
    val gray207 = Color(0xFFCFCFCF)
    val gray176 = Color(0xFFB0B0B0)
    val gray161 = Color(0xFFA1A1A1)
    val gray128 = Color(0xFF808080)
    val gray111 = Color(0xFF6F6F6F)
    val gray82 = Color(0xFF525252)
    val gray65 = Color(0xFF414141)
    val gray30 = Color(0xFF1E1E1E)
    val gray31 = Color(0xFF1F1F1F)
    val gray26 = Color(0xFF1A1A1A)

    val black = Color(0xFF000000)
    val red = Color(0xFFFF4D5F) // 255, 77, 95

    val successBackground = Color(0xFFEEFFF4) // 238, 255, 244
    val success = Color(0xFF4AB170) // 74, 177, 112
    val error = Color(0xFFFF4D5F) // 255, 77, 95  == Red
    val warning = Color(0xFFFFF1F2) // 255, 241, 242
    val info = Color(0xFF3064F9) // 48, 100, 249
    /**
     * Same value as red and error.
     */
    val accent = red

    // Appearance screen and sheets: backgrounds, secondary and accent colours per theme
    val darkBackground = gray30
    val lightBackground = gray249
    val darkSecondary = gray31
    val lightSecondary = white
    val darkAccent = white
    val lightAccent = gray26
    val neutralColor = gray128
    val lightHandleColor = gray222

    /**
     * The one current theme; AppUtils sets it from the saved choice.
     */
    var currentTheme: ThemeMode = ThemeMode.LIGHT

    /**
     * Decides whether an icon is drawn flat (tinted). In DARK theme a true isBlack forces true; in
     * every other case flag passes through. When both arguments are the same value, as IconLoader
     * passes them, the result is always that value.
     */
    fun resolveFlat(flag: Boolean, isBlack: Boolean): Boolean {
        Logger.log(
            "Base Library",
            "-----check Flat ------isFlat - $flag ----Black - $isBlack"
        )
        return when (currentTheme) {
            ThemeMode.DARK -> if (isBlack) true else flag
            else -> flag
        }
    }

    /**
     * Masks off the alpha byte, so transparency is lost; for example gray26 gives "#1A1A1A".
     */
    fun colorToHex(color: Color): String {
        return String.format("#%06X", (0xFFFFFF and color.toArgb()))
    }

    /**
     * The override wins only in LIGHT theme; DARK always gets dark, and any other mode gets light.
     */
    fun pickColor(
        dark: Color,
        light: Color,
        override: Color?,
    ): Color {
        return when (currentTheme) {
            ThemeMode.DARK -> dark
            ThemeMode.LIGHT -> override ?: light
            else -> light
        }
    }

    fun pickDarkOrLight(dark: Color, light: Color): Color =
        if (currentTheme == ThemeMode.DARK) dark else light

    /**
     * A null spec, a null hex, or a hex without a leading "#" all give black. The spec's alpha
     * (default 1) scales the parsed alpha: "#FF0000" with alpha 0.5 gives 255 × 0.5 = 127.5, which
     * rounds to 128. parseColor throws IllegalArgumentException for malformed digits after "#".
     */
    fun parseColorSpec(colorSpec: ColorSpec?): Color {
        if (colorSpec != null) {
            val hex = colorSpec.hex
            val alpha = colorSpec.alpha ?: 1f

            // Only accept hex values that start with "#"
            if (hex != null && hex.startsWith("#")) {
                val colorInt = AndroidColor.parseColor(hex) // AARRGGBB

                val newAlpha = (AndroidColor.alpha(colorInt) * alpha).roundToInt()

                return Color(
                    AndroidColor.red(colorInt),
                    AndroidColor.green(colorInt),
                    AndroidColor.blue(colorInt),
                    newAlpha
                )
            }
        }
        return black
    }

    /**
     * The fallback is built on every call, even when the supplied gradient is used. It is one
     * opaque stop holding the resolved color's hex.
     */
    fun gradientForTheme(dark: Color, light: Color, gradient: ColorGradient?): ColorGradient {
        val resolved = if (currentTheme == ThemeMode.DARK) dark else light // fall back to the explicit colors
        val fallback  = ColorGradient().apply {
            colors   = listOf(
                ColorSpec().apply {
                    hex   = colorToHex(resolved)
                    alpha = 1f
                }
            )
            position = 0f
            type     = 1
        }
        return when (currentTheme) {
            ThemeMode.LIGHT -> gradient ?: fallback
            else -> fallback
        }
    }

    /**
     * Black in DARK theme; in LIGHT theme the parsed spec, or white when the spec is null.
     */
    fun flatColor(colorSpec: ColorSpec?): Color = pickColorFromSpec(black, white, colorSpec)

    /** The given gradient in light theme if present, else a solid fill: white in dark theme, gray26 otherwise */
    fun flatGradient(gradient: ColorGradient?): ColorGradient = gradientForTheme(white, gray26, gradient)

    /** Solid fallback flat background */
    fun flatBackground(): Color = pickDarkOrLight(white, black)

    fun surfaceColor(): Color {
        return if (currentTheme == ThemeMode.DARK) gray30 else gray249
    }
    fun pickColorFromSpec(dark: Color, light: Color, colorSpec: ColorSpec?): Color {
        return when (currentTheme) {
            ThemeMode.DARK -> {
                dark
            }

            ThemeMode.LIGHT -> {
                // A non-null spec with an unusable hex gives black, not light, because
                // parseColorSpec never returns null.
                colorSpec?.let { parseColorSpec(it) } ?: light
            }

            else -> {
                light
            }
        }
    }

    fun indicatorColor(): Color = pickDarkOrLight(gray65, gray235)

    fun iconColor(): Color = if (currentTheme == ThemeMode.DARK) white else gray31

    @JvmStatic
    fun noInternetImage(): Int {
        return if (currentTheme == ThemeMode.DARK) R.drawable.img_no_internet_dark
        else R.drawable.img_no_internet
    }
    fun noPostImage(): Int = if (currentTheme == ThemeMode.DARK) R.drawable.img_no_post_dark
    else R.drawable.img_no_post


    fun dividerColor(): Color = if (currentTheme == ThemeMode.DARK) gray128 else gray111
    fun borderColor(): Color = if (currentTheme == ThemeMode.DARK) white else gray26

    fun placeholderImage(): Int = if (currentTheme == ThemeMode.DARK) R.drawable.img_placeholder_dark else R.drawable.img_placeholder_light


    /**
     * Only LIGHT theme reads hex; every other mode returns red regardless.
     */
    fun colorFromHexOrDefault(hex: String?): Color {
        return when (currentTheme) {
            ThemeMode.LIGHT -> if (hex != null) parseHex(hex) else red
            else -> red
        }
    }

    fun colorFromHexOrWhite(hex: String?): Color {
        return when (currentTheme) {
            ThemeMode.LIGHT -> if (hex != null) parseHex(hex) else white
            else -> white
        }
    }

    fun emptySettingsIcon(): Int {
        return if (currentTheme == ThemeMode.DARK) R.drawable.ic_empty_settings_dark
        else R.drawable.ic_empty_settings
    }

    // ------------------------------------------------------------------------
    // IMAGES
    // ------------------------------------------------------------------------
    fun timeoutImage(): Int =
        if (currentTheme == ThemeMode.DARK) R.drawable.img_timeout_dark
        else R.drawable.img_timeout

    // ------------------------------------------------------------------------
    // PRIMARY / SECONDARY GRADIENT HELPERS
    // ------------------------------------------------------------------------

    fun primaryGradientColor(): Color {
        // Uses only the first color of the shared gradient; an empty colors list throws
        // IndexOutOfBoundsException, and a null gradient or null list gives black. The parse runs
        // even in DARK theme, where white is returned.
        val color = LoginResultHolder.gradient?.colors
            ?.let { parseColorSpec(it[0]) }
            ?: black
        return if (currentTheme == ThemeMode.DARK) white else color
    }

    fun secondaryGradientColor(): Color {
        val color = LoginResultHolder.secondaryGradient?.colors
            ?.let { parseColorSpec(it[0]) }
            ?: black
        return if (currentTheme == ThemeMode.DARK) white else color
    }

    /**
     * trimStart drops every leading "#". Six digits parse as opaque RRGGBB. With eight digits only
     * the first six are kept, so "112233AA" becomes opaque "#112233". Any other length, such as
     * "ABC", gives opaque white. Non-hex characters make parseColor throw.
     */
    fun parseHex(hex: String): Color {
        val cleanHex = hex.trimStart('#')

        return Color(
            when (cleanHex.length) {
                6 -> AndroidColor.parseColor("#$cleanHex")               // RGB → ARGB with FF
                8 -> AndroidColor.parseColor("#${cleanHex.substring(0, 6)}") // RRGGBBAA → RGB only
                else -> AndroidColor.parseColor("#FFFFFF")             // Return opaque White
            }
        )
    }
}
