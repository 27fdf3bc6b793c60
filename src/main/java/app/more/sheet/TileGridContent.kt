package app.more.sheet

import e0.m0_2
import k1.p0_2
import k1.s0_2
import k1.u0_2
import model.BottomMenuItemConfig

/**
 * Adds one grid item per tile, using the tile shape chosen in the menu config.
 */
internal class TileGridContent(
    private val moreSheet: MoreBottomSheetFragment,
    private val tiles: List<BottomMenuItemConfig>,
    private val textColorRef: ff.y_2,
    private val selectedTextColor: Long,
    private val unselectedTextColor: Long,
    private val borderColorRef: ff.y_2,
    private val selectedBorderColor: Long,
    private val unselectedBorderColor: Long,
    private val backgroundRef: ff.z_2<k1.p_2>,
    private val selectedBackground: s0_2,
    private val unselectedBackground: s0_2,
    private val iconTintRef: ff.y_2,
    private val selectedIconTint: Long,
    private val unselectedIconTint: Long,
    private val iconColorFilterRef: ff.z_2<k1.w_2>,
    private val enableHaptic: Boolean,
    private val hapticFeedback: q1.a_2,
    private val iconSizeRef: ff.w_2,
    private val textStyleRef: ff.z_2<g2.z_2>
) : (m0_2) -> Unit {

    override fun invoke(grid: m0_2) {
        // A missing config or shape 0 gives case -1, the default shape.
        val shapeIndex: Int = moreSheet.moreBottomBar?.tileShape ?: 0
        // The shape is looked up by ordinal in the table below.
        val shapeCase: Int = if (shapeIndex == 0) -1 else TileShapeIndex.shapeByOrdinal[y.i_2.c(shapeIndex)]
        // Case 1 rounds corners by 20%, case 2 uses the p0 shape, and anything else uses the plain
        // i0 shape.
        val shape: u0_2 = if (shapeCase == 1) {
            i0.g_2.a(20)
        } else if (shapeCase != 2) {
            i0.g_2.a
        } else {
            p0_2.a
        }
        a.a_2.B0("Base Library", "Tile Shape---- $shape------")
        // One item is added per tile; an empty list adds none.
        m0_2.c(
            grid,
            tiles.size,
            a1.a_2(
                1973542588,
                TileItemContent(
                    textColorRef,
                    moreSheet,
                    selectedTextColor,
                    unselectedTextColor,
                    borderColorRef,
                    selectedBorderColor,
                    unselectedBorderColor,
                    backgroundRef,
                    selectedBackground,
                    unselectedBackground,
                    iconTintRef,
                    selectedIconTint,
                    unselectedIconTint,
                    iconColorFilterRef,
                    tiles,
                    shape,
                    enableHaptic,
                    hapticFeedback,
                    iconSizeRef,
                    textStyleRef
                ),
                true
            )
        )
    }

    /**
     * Maps the ordinal of the configured tile shape to the shape case used above.
     */
    class TileShapeIndex {
        companion object {
            /**
             * Unset ordinals stay 0, so they fall back to the default shape.
             */
            val shapeByOrdinal = IntArray(y.i_2.d(3).size).also {
                it[2] = 1
                it[1] = 2
            }
        }
    }
}
