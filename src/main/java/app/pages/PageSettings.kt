package app.pages

import colors.ColorGradient
import colors.ColorSpec

/**
 * Every field is optional and starts null.
 */
class PageSettings {
    var name: String? = null
    var startPage: ColorGradient? = null
    var endPage: ColorGradient? = null
    var layout: ColorSpec? = null
}

/** The page list screen sets the layout's number through this setter. */
fun PageSettings.setName(value: String?) { name = value }
