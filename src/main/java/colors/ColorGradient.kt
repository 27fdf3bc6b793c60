package colors

/** A fill from the settings: its colours (one colour is a solid fill), position and type. */
class ColorGradient {
    /**
     * Null or empty colours draw as solid black through gradientBrush.
     */
    var colors: List<ColorSpec>? = null
    var position = 0f
    var type = 0
}
