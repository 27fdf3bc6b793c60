package lazylist

/** Stands in for foundation's LazyDslKt under the package name the app's code imports: LazyColumn in compiled form is d0.a_2.a. */
object LazyDslKt {
    val LazyColumn = d0.a_2::a
}
