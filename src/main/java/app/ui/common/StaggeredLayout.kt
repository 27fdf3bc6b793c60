/*
 * Exposes Compose's FlowRow as a composable that places items in rows. When a row is full, the
 * next item moves to a new row. Spacing between items follows the given horizontal alignment, and
 * rows are separated by the vertical spacing.
 */
package app.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

object StaggeredLayout {
    /** Lays the items out in rows that wrap, with the given spacing between items and between rows. */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun StaggeredColumns(
        modifier: Modifier,
        alignment: Alignment.Horizontal,
        horizontalSpacing: Dp,
        verticalSpacing: Dp,
        content: @Composable () -> Unit
    ) {
        // Arrangement.spacedBy adds the gap only between neighbours, not at the edges, and the
        // alignment places each row within the available width.
        FlowRow(
            modifier,
            horizontalArrangement = Arrangement.spacedBy(horizontalSpacing, alignment),
            verticalArrangement = Arrangement.spacedBy(verticalSpacing)
        ) { content() }
    }
}
