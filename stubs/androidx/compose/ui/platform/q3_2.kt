package androidx.compose.ui.platform

/** Stands in for R8's androidx.compose.ui.platform.q3_2 (compose-ui ViewCompositionStrategy): `a_2.b` is DisposeOnViewTreeLifecycleDestroyed. */
object q3_2 {
    object a_2 {
        val b = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
    }
}
