package material

/** Stands in for compose-material's TextKt under a cut package: Text(String, ...) in compiled form is m0.y5_2.b. */
object TextKt {
    val Text = m0.y5_2::b
}
