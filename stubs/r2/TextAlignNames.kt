package r2

/** Stands in for compose-ui-text TextAlign's internal constructor as the app's code calls it (`TextAlign(3)`). */
fun TextAlign(value: Int) = h_2(value)
