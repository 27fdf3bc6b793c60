package material

/** Stands in for compose-material's TextKt under the package name the app's code imports: Text(String, ...) in compiled form is m0.y5_2.b. */
object TextKt {
    val Text = m0.y5_2::b
}
