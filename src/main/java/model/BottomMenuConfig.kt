package model

import colors.ColorGradient
import colors.ColorSpec

/**
 * The settings' bottom menu (`bottom_menu`): its items and how the bar and the "more" sheet draw them.
 * The bar holds up to `maxItems` tabs; with more items, its last tab is "More", whose sheet lists the rest.
 * `sideMenu` turns the side menu on (bottom-bar screens then show the menu button).
 */
class BottomMenuConfig(
    val items: List<BottomMenuItemConfig>? = null,
    val maxItems: Int = 5,
    val sideMenu: Boolean = false,
    val showIcon: Boolean = true,
    val showTitle: Boolean = true,
    val isGrid: Boolean? = null,
    val columns: Int? = null,
    val tileShape: Int? = null,
    val isMoreEnabled: Boolean? = null,
    val rootBackgroundColor: ColorGradient? = null,
    val backgroundColor: ColorGradient? = null,
    val selectedItemBackground: ColorGradient? = null,
    val itemBackground: ColorGradient? = null,
    val selectedItemColor: ColorSpec? = null,
    val selectedIconColor: ColorSpec? = null,
    val selectedTextColor: ColorSpec? = null,
    val textColor: ColorSpec? = null,
    val iconColor: ColorSpec? = null,
    val itemColor: ColorSpec? = null,
) {
    /** The grid tiles read the title flag under this name. */
    val showLabel get() = showTitle
}
