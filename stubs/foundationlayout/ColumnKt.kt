package foundationlayout

/** Stands in for foundation-layout's ColumnKt under a cut package: columnMeasurePolicy (`a`) in compiled form is c0.o_2.a. */
object ColumnKt {
    val a = c0.o_2::a
}
