package d0

/** Stands in for R8's d0.g0_2 (foundation LazyListScope): `q`, the default contentType of items, which is null. */
object g0_2 {
    val q: (Int) -> Any? = { null }
}
