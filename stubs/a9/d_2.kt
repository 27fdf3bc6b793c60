@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package a9

import androidx.compose.runtime.updateChangedFlags

/** Stands in for R8's a9.d_2, a merged class: `G` is compose-runtime's updateChangedFlags. */
object d_2 {
    fun G(flags: Int) = updateChangedFlags(flags)
}
