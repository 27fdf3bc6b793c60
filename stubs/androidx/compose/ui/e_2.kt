package androidx.compose.ui

/** Stands in for R8's androidx.compose.ui.e_2 (compose-ui Modifier): `a_2.b` is the empty Modifier (its companion). */
object e_2 {
    object a_2 {
        val b = Modifier
    }
}
