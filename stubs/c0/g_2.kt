@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package c0

import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

/** Stands in for R8's c0.g_2 (foundation-layout BoxKt): rememberBoxMeasurePolicy in compiled form. */
object g_2 {
    /**
     * Takes no changed bits; passes 0 where compiled callers pass theirs.
     */
    fun c(alignment: Alignment, propagateMinConstraints: Boolean, composer: Composer): MeasurePolicy {
        val policy: @Composable () -> MeasurePolicy = { rememberBoxMeasurePolicy(alignment, propagateMinConstraints) }
        return (policy as (Composer, Int) -> MeasurePolicy)(composer, 0)
    }
}
