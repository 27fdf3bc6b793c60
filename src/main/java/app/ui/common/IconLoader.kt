/*
 * Keeps process-wide icon settings as mutable state in one object: thirty IconModel slots, a shape
 * name, a flat-icons switch and an optional ColorSpec. getIconShape turns the shape name into a
 * Compose Shape, which GradientBackgroundContent and TintedIconContent use for tinted content.
 * loadIcon and tintIcon ask AppColors.resolveFlat whether to tint an ImageView. They then set or
 * clear its color filter and pass the URL to ImageHelpers.loadImageInto. createColorFilter makes
 * the same decision for Compose images.
 */
package app.ui.common

import android.widget.ImageView
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.foundation.shape.RoundedCornerShape
import colors.ColorSpec
import app.model.IconModel
import logging.Logger

object IconLoader {
    var firstIconModel: IconModel= IconModel()
    var secondIconModel: IconModel= IconModel()
    var thirdIconModel: IconModel= IconModel()
    var fourthIconModel: IconModel = IconModel()
    var fifthIconModel: IconModel = IconModel()
    var sixthIconModel: IconModel= IconModel()
    var seventhIconModel: IconModel= IconModel()
    var eighthIconModel: IconModel = IconModel()
    var ninthIconModel: IconModel = IconModel()
    var tenthIconModel: IconModel= IconModel()
    var eleventhIconModel: IconModel= IconModel()
    var twelfthIconModel: IconModel = IconModel()
    var thirteenthIconModel: IconModel = IconModel()
    var fourteenthIconModel: IconModel= IconModel()
    var fifteenthIconModel: IconModel= IconModel()
    var sixteenthIconModel: IconModel = IconModel()
    var seventeenthIconModel: IconModel = IconModel()
    var eighteenthIconModel: IconModel= IconModel()
    var nineteenthIconModel: IconModel= IconModel()
    var twentiethIconModel: IconModel = IconModel()
    var twentyFirstIconModel: IconModel = IconModel()
    var twentySecondIconModel: IconModel= IconModel()
    var twentyThirdIconModel: IconModel= IconModel()
    var twentyFourthIconModel: IconModel = IconModel()
    var twentyFifthIconModel: IconModel = IconModel()
    var twentySixthIconModel: IconModel= IconModel()
    var twentySeventhIconModel: IconModel= IconModel()
    var twentyEighthIconModel: IconModel = IconModel()
    var twentyNinthIconModel: IconModel = IconModel()
    var thirtiethIconModel: IconModel= IconModel()
    var iconConfig: ColorSpec? = null
    /**
     * Read by getIconShape; "sharp", "round" and "midround" are matched, and any other value gets
     * the 10% corner.
     */
    var iconShape = "midround"
    var isFlatIcons = true

    fun getIconShape(): Shape {
        // Rounded sizes are corner percentages
        return when (iconShape) {
            "sharp" -> RectangleShape
            "round" -> RoundedCornerShape(30)
            "midround" -> RoundedCornerShape(10)
            else -> RoundedCornerShape(10) // Default fallback
        }
    }


    /**
     * Both arguments are the same value, so a filter is returned exactly when isFlat is true.
     * SrcIn keeps the image's alpha but replaces its pixels with color.
     */
    fun createColorFilter(color: Color, isFlat: Boolean): ColorFilter? {
        return if (AppColors.resolveFlat(isFlat, isFlat)) {
            ColorFilter.tint(color, BlendMode.SrcIn)
        } else {
            null
        }
    }

    /**
     * The decision combines the global isFlatIcons with the model's isBlack, so in DARK theme a
     * black icon is tinted even when isFlatIcons is false. The tint is primaryGradientColor, which
     * is white in DARK theme.
     */
    fun loadIcon(view: ImageView?, iconModel: IconModel, placeholder: Int, error: Int) {
        val url = iconModel.url
        Logger.log("Base Library", "Url is ---- $url")
        if (AppColors.resolveFlat(isFlatIcons, iconModel.isBlack)) {
            Logger.log("Base Library", "Changing Icon Color---------------------------")
            view?.setColorFilter(AppColors.primaryGradientColor().toArgb())
        } else {
            // An ImageView keeps its color filter between loads, so a reused view would stay
            // tinted without this.
            view?.clearColorFilter()
        }
        // A null view skips loading, although the flat check and logging above still run.
        view?.let {
            ImageHelpers.loadImageInto(
                    it,
                url,
                placeholder,
                error
            )
        }
    }
    /**
     * Both arguments are isBlack, so the icon is tinted exactly when isBlack is true, in any
     * theme; tintColor is an ARGB int.
     */
    fun tintIcon(view: ImageView?, iconModel: IconModel, tintColor: Int) {
        val url = iconModel.url
        Logger.log("Base Library", "Url is ---- $url")
        val isBlack = iconModel.isBlack
        if (AppColors.resolveFlat(isBlack, isBlack)) {
            Logger.log("Base Library", "Changing Icon Color--------------------------- $tintColor")
            view?.setColorFilter(tintColor)
        } else {
            view?.clearColorFilter()
        }

        view?.let {
            // Passing -1 tells loadImageInto to set no placeholder and no error drawable.
            ImageHelpers.loadImageInto(
                    it,
                url,
                -1,
                -1
            )
        }
    }

}
