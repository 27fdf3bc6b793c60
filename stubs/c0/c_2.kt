package c0

import androidx.compose.foundation.layout.Arrangement

/** Stands in for R8's c0.c_2 (compose-foundation-layout Arrangement): its values under R8's names. */
object c_2 {
    val a = Arrangement.Start
    val c = Arrangement.Top
}

val Arrangement.c get() = c_2.c
