package foundationimage

/** Stands in for foundation's ImageKt under a cut package: Image(painter, ...) in compiled form is z.p0_2.a. */
object ImageKt {
    val Image = z.p0_2::a
}
