package app.more.sheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * The sheet's content as a compiled composable body (Composer, changed flags): what a tap sets again on the
 * sheet's ComposeView to redraw it with the new selection.
 */
internal class TileItemContentHolder(private val fragment: MoreBottomSheetFragment) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // A fresh lambda around BottomSheetContent(fragment) is made on every call; nothing is
        // cached between invokes.
        val content: @Composable () -> Unit = { BottomSheetContent(fragment)() }
        // The cast relies on a composable lambda taking the Composer and changed flags as its
        // compiled parameters.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
