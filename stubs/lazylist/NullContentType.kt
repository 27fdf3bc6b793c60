package lazylist

/** Stands in for foundation's default contentType of lazy items under the name the app's code imports: d0.g0_2.q, which answers null. */
object NullContentType {
    val INSTANCE = d0.g0_2.q
}
