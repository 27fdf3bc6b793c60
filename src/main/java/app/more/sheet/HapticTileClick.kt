/*
 * Click handler for one tile of the more sheet that works like HapticTileAction without the log
 * line. It fires an optional long-press haptic, stores the index on the sheet fragment, rebuilds
 * the compose content, and then notifies itemClickListener with the tile and its index.
 */
package app.more.sheet

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import model.BottomMenuItemConfig

/**
 * Performs optional haptic feedback and selects the clicked tile.
 */
internal class HapticTileClick(
    private val enableHaptic: Boolean,
    private val hapticFeedback: HapticFeedback,
    private val moreSheet: MoreBottomSheetFragment,
    private val selectedIndex: Int,
    private val tiles: List<BottomMenuItemConfig>
) : () -> Unit {

    override fun invoke() {
        if (enableHaptic) {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        }
        // TileItemContent reads moreSheet.selectedIndex to choose between each tile's selected and
        // unselected colours, so this write moves the highlight.
        moreSheet.selectedIndex = selectedIndex
        // An out-of-range index throws here, after the selection has already changed.
        val menuItemConfig = tiles[selectedIndex]
        moreSheet.composeView?.setContent(
            a1.a_2(
                -239667994, TileItemContentHolder(moreSheet), true
            )
        )
        // A null listener skips the notification, but the selection and the redraw above still
        // happen.
        moreSheet.itemClickListener?.onItemClick(menuItemConfig, selectedIndex)
    }
}
