package app.tags.compose

import colors.ColorGradient
import colors.ColorSpec

/**
 * Layout and colours of a category or tag list, built by its screen from the CMS settings.
 */
class CategoryValue(var uiType: Int = 0) {
    /**
     * Defaults: no background, not inverted, text outside the image, images hidden, no refresh,
     * images scaled; the nullable fields stay null until set.
     */
    var uiLayout = 0
    var hasBackground = false
    var isInverted = false
    var isTextInSide = false
    var backgroundColor: ColorGradient? = null
    var textColor = ColorSpec()
    var imageOverlayColor: ColorGradient? = null
    var tileBackColor: ColorGradient? = null
    var imageRatio: String? = null
    var imageShape: String? = null
    var colCount: Int? = null
    var showImage = false
    var showRefresh = false
    var scaleImage = true
}
