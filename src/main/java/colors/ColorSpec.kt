package colors

/** One colour of the settings: "#RRGGBB" and its alpha (0..1). */
class ColorSpec {
    /**
     * Parsed by AppColors.parseColorSpec, with alpha kept apart from hex.
     */
    var hex: String? = null
    var alpha: Float? = null
}
