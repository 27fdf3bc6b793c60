package e1

import androidx.compose.ui.Alignment

/** Stands in for R8's e1.a_2.a_3 (compose-ui Alignment.Companion): its values under R8's names. */
object a_2 {
    object a_3 {
        val a = Alignment.TopStart
        val b = Alignment.TopCenter
        val e = Alignment.Center
        val f = Alignment.CenterEnd
        val g = Alignment.BottomStart
        val i = Alignment.CenterVertically
        val k = Alignment.Start
        val l = Alignment.CenterHorizontally
    }
}

val Alignment.Companion.a get() = a_2.a_3.a
val Alignment.Companion.e get() = a_2.a_3.e
val Alignment.Companion.k get() = a_2.a_3.k
val Alignment.Companion.l get() = a_2.a_3.l
