/*
 * Click handler for one tile of the more sheet. Each call logs the haptic flag, fires a long-press
 * haptic when it is enabled, stores the clicked index on the sheet fragment, and replaces the
 * sheet's compose content with a new TileItemContentHolder. It then reports the tile and its index
 * to the sheet's itemClickListener.
 */
package app.more.sheet

import android.util.Log
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import model.BottomMenuItemConfig

/**
 * Logs the haptic setting, performs optional haptic feedback and selects the clicked tile.
 */
internal class HapticTileAction(
    private val enableHaptic: Boolean,
    private val hapticFeedback: HapticFeedback,
    private val moreSheet: MoreBottomSheetFragment,
    private val selectedIndex: Int,
    private val tiles: List<BottomMenuItemConfig>,
) : () -> Unit {

    override fun invoke() {
        Log.d("ValueOfEnableHaptic", enableHaptic.toString())
        if (enableHaptic) {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        }
        // TileItemContent compares each tile's index with this value, so this write decides which
        // tile is drawn as selected.
        moreSheet.selectedIndex = selectedIndex
        // An index outside tiles throws IndexOutOfBoundsException here, after selectedIndex has
        // already been stored.
        val clickedItem = tiles[selectedIndex]
        // Skipped when the sheet has no compose view, and the listener call below still runs.
        moreSheet.composeView?.setContent(
            a1.a_2(
                -239667994, TileItemContentHolder(moreSheet), true
            )
        )
        moreSheet.itemClickListener?.onItemClick(clickedItem, selectedIndex)
    }
}
