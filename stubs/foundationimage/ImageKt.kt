package foundationimage

/** Stands in for foundation's ImageKt under the package name the app's code imports: Image(painter, ...) in compiled form is z.p0_2.a. */
object ImageKt {
    val Image = z.p0_2::a
}
