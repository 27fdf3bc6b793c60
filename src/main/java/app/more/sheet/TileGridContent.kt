/*
 * Builds the lazy grid of the more sheet. When invoked on a LazyGridScope, it picks one tile shape
 * from the sheet's menu config and registers tiles.size items, all drawn by a single
 * TileItemContent. The colour pairs, haptic settings and Ref holders pass straight through. Every
 * tile shares the same Ref objects, so each item overwrites them with its own selected or
 * unselected values as it composes. The secondary constructor converts Colors to packed Longs and
 * copies the IntRef icon size into a new FloatRef once, so later changes to that IntRef are not
 * seen; for example, 24 becomes 24.0f.
 */
package app.more.sheet

import android.util.Log
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.text.TextStyle
import kotlin.jvm.internal.Ref
import model.BottomMenuItemConfig

/**
 * Adds one grid item per tile, using the tile shape chosen in the menu config.
 */
internal class TileGridContent(
    private val moreSheet: MoreBottomSheetFragment,
    private val tiles: List<BottomMenuItemConfig>,
    private val textColorRef: Ref.LongRef,
    private val selectedTextColor: Long,
    private val unselectedTextColor: Long,
    private val borderColorRef: Ref.LongRef,
    private val selectedBorderColor: Long,
    private val unselectedBorderColor: Long,
    private val backgroundRef: Ref.ObjectRef<Brush>,
    private val selectedBackground: Brush,
    private val unselectedBackground: Brush,
    private val iconTintRef: Ref.LongRef,
    private val selectedIconTint: Long,
    private val unselectedIconTint: Long,
    private val iconColorFilterRef: Ref.ObjectRef<ColorFilter?>,
    private val enableHaptic: Boolean,
    private val hapticFeedback: HapticFeedback,
    private val iconSizeRef: Ref.FloatRef,
    private val textStyleRef: Ref.ObjectRef<TextStyle>
) : (LazyGridScope) -> Unit {

    /** BottomSheetContent's form: the colours as Colors (the tiles keep them packed), the icon size as an IntRef. */
    constructor(
        moreSheet: MoreBottomSheetFragment, tiles: List<BottomMenuItemConfig>, textColorRef: Ref.LongRef,
        selectedTextColor: Color, unselectedTextColor: Color, borderColorRef: Ref.LongRef, selectedBorderColor: Color,
        unselectedBorderColor: Color, backgroundRef: Ref.ObjectRef<Brush>, selectedBackground: Brush,
        unselectedBackground: Brush, iconTintRef: Ref.LongRef, selectedIconTint: Color, unselectedIconTint: Color,
        iconColorFilterRef: Ref.ObjectRef<ColorFilter?>, enableHaptic: Boolean, hapticFeedback: HapticFeedback,
        iconSizeRef: Ref.IntRef, textStyleRef: Ref.ObjectRef<TextStyle>
    ) : this(
        moreSheet, tiles, textColorRef, selectedTextColor.toLong(), unselectedTextColor.toLong(), borderColorRef,
        selectedBorderColor.toLong(), unselectedBorderColor.toLong(), backgroundRef, selectedBackground,
        unselectedBackground, iconTintRef, selectedIconTint.toLong(), unselectedIconTint.toLong(), iconColorFilterRef,
        enableHaptic, hapticFeedback, Ref.FloatRef().apply { element = iconSizeRef.element.toFloat() }, textStyleRef
    )

    override fun invoke(grid: LazyGridScope) {
        // A null moreBottomBar gives 0 here, which skips the table lookup below and ends up
        // drawing circles.
        val shapeIndex: Int = moreSheet.moreBottomBar?.tileShape ?: 0
        // For a non-zero value, the result of y.i_2.c indexes shapeByOrdinal; slot 2 yields case 1
        // (rounded) and slot 1 yields case 2 (rectangle), while every other slot holds 0 and draws
        // a circle. A result outside the array throws ArrayIndexOutOfBoundsException.
        val shapeCase: Int = if (shapeIndex == 0) -1 else TileShapeIndex.shapeByOrdinal[y.i_2.c(shapeIndex)]
        // Case 1 rounds corners by 20%, case 2 is a rectangle, and anything else is a circle.
        val shape: Shape = if (shapeCase == 1) {
            RoundedCornerShape(20)
        } else if (shapeCase != 2) {
            CircleShape
        } else {
            RectangleShape
        }
        // Logged on every grid build under the "Base Library" tag.
        Log.d("Base Library", "Tile Shape---- $shape------")
        // One TileItemContent instance serves all tiles.size items and gets each item's index when
        // it composes, so every tile shares the shape chosen above.
        grid.items(
            tiles.size,
            itemContent = a1.a_2(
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
             * The array length matches the size of y.i_2.d(3), and every slot starts at 0. Only
             * slots 2 and 1 are set, to cases 1 and 2, so any other slot falls into the circle
             * branch.
             */
            val shapeByOrdinal = IntArray(y.i_2.d(3).size).also {
                it[2] = 1
                it[1] = 2
            }
        }
    }
}
