@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package c0

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.ui.Modifier

/** Stands in for R8's c0.e1_2 (foundation-layout RowScope): `a` is Modifier.weight(weight) in a Row. */
object e1_2 {
    fun a(modifier: Modifier, weight: Float) = with(RowScopeInstance) { modifier.weight(weight) }
}
