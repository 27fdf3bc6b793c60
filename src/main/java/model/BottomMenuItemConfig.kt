package model

/**
 * One item of the settings' bottom menu. `itemType` names its screen: posts, post_categories, tags, pages,
 * bookmarks, profile, settings or web_view (which opens `url`). `tintType`/`tintValue` decide the icon tint
 * (AppColors.resolveFlat).
 */
class BottomMenuItemConfig(
    val itemType: String? = null,
    val title: String? = null,
    val icon: String? = null,
    val url: String? = null,
    val selected: Int? = null,
    val tintType: Boolean = false,
    val tintValue: Boolean = false,
) {
    /** The grid tiles read the icon and its tint flags under these names. */
    val iconUrl get() = icon
    /**
     * Aliases only: the tiles and the bar read the same two flags.
     */
    val iconType get() = tintType
    val iconSubtype get() = tintValue
}
