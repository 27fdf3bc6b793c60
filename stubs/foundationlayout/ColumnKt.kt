package foundationlayout

/** Stands in for foundation-layout's ColumnKt under the package name the app's code imports: columnMeasurePolicy (`a`) in compiled form is c0.o_2.a. */
object ColumnKt {
    val a = c0.o_2::a
}
