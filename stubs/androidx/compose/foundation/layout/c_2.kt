@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Stands in for R8's androidx.compose.foundation.layout.c_2 (BoxScopeInstance): `a` the scope, `b` its align modifier. */
object c_2 {
    object a {
        fun b(modifier: Modifier, alignment: Alignment) = with(BoxScopeInstance) { modifier.align(alignment) }
    }
}
