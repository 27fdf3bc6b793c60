@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package c0

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Stands in for R8's c0.f1_2 (foundation-layout RowScopeInstance): `a` the scope; `b` its one-argument modifier, taken
 * to be align(Alignment.CenterVertically) with the alignment folded in by R8 (the rows it is used in are centred so).
 */
object f1_2 {
    object a {
        fun b(modifier: Modifier) = with(RowScopeInstance) { modifier.align(Alignment.CenterVertically) }
    }
}
