package x1

import androidx.compose.ui.layout.ContentScale

/** Stands in for R8's x1.f_2.a_2 (compose-ui ContentScale.Companion): its values under R8's names. */
object f_2 {
    object a_2 {
        val a = ContentScale.Crop
        val b = ContentScale.Fit
    }
}

val ContentScale.Companion.a get() = f_2.a_2.a
val ContentScale.Companion.b get() = f_2.a_2.b
