package foundationlayout

/** Stands in for foundation-layout's PaddingValuesImpl under the package name the app's code imports: its constructor, sides in dp, is c0.x0_2. */
fun PaddingValuesImpl(start: Float, top: Float, end: Float, bottom: Float) = c0.x0_2(start, top, end, bottom)
