/*
 * Builds the Compose content of the More bottom sheet from the fragment's data source and menu
 * configuration. On each composition it reloads the item list and bar config into the fragment and
 * may paint the language root view's background. It then resolves brushes and colors from the
 * configured specs with fallback pairs, and draws a rounded sheet with a drag handle and either a
 * fixed-column grid or a vertical list. The mutable Ref holders made here go to the item builders,
 * which write each row's current text, icon and tint values into them while composing.
 */
package app.more.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.common.AppColors
import app.ui.common.LoginResultHolder
import app.ui.common.gradientBrush
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Holds only the fragment. The operator invoke lets the fragment's ComposeView call
 * BottomSheetContent(this)() as a composable, so every input is read from the fragment's fields at
 * composition time.
 */
class BottomSheetContent(
    val fragment: MoreBottomSheetFragment
) {
    @Composable
    operator fun invoke() {
        val ds = fragment.moreDataSource
        // With no data source set, nothing is composed, so the sheet stays empty and the
        // fragment's list and config fields keep their earlier values.
        if (ds != null) {
            // The list is fetched again on every composition and replaces what onCreateView
            // loaded, so the rows index into this latest list.
            fragment.moreList = ds.getMoreList()
            val bb = fragment.moreDataSource?.getMoreBottomBar()
            // Storing the config on the fragment matters because every color lookup below, and
            // MoreListItem's showIcon and showTitle checks, read fragment.moreBottomBar rather
            // than this local.
            fragment.moreBottomBar = bb
            val showBg = bb?.rootBackgroundColor != null
            // The language root is repainted only when the config sets rootBackgroundColor. It is
            // a classic View, so the resolved color is turned into an int through
            // LoginResultHolder.colorToInt.
            if (showBg) {
                val rl = fragment.languageRoot
                if (rl != null) {
                    val gradientColor = AppColors.gradientForTheme(
                        AppColors.black,
                        AppColors.gray222,
                        bb?.rootBackgroundColor
                    )
                    rl.setBackgroundColor(
                        LoginResultHolder.colorToInt(gradientColor)
                    )
                }
            }
            // Each brush or color below takes two fallback colors and the matching spec from the
            // config. When the config is null, the spec argument is null too and the choice is
            // left to AppColors.
            val sheetBgBrush = gradientBrush(
                AppColors.gradientForTheme(
                    AppColors.gray30,
                    AppColors.white,
                    fragment.moreBottomBar?.backgroundColor
                )
            )
            val selectedItemBgBrush = gradientBrush(
                AppColors.gradientForTheme(
                    AppColors.gray30,
                    AppColors.gray249,
                    fragment.moreBottomBar?.selectedItemBackground
                )
            )
            val selectedItemColor = AppColors.pickColorFromSpec(
                AppColors.gray65,
                AppColors.gray249,
                fragment.moreBottomBar?.selectedItemColor
            )
            val selectedIconColor = AppColors.pickColorFromSpec(
                AppColors.gray128,
                AppColors.gray161,
                fragment.moreBottomBar?.selectedIconColor
            )
            val selectedTextColor = AppColors.pickColorFromSpec(
                AppColors.gray128,
                AppColors.gray161,
                fragment.moreBottomBar?.selectedTextColor
            )
            // Starts null, and the item builders assign the tint filter for each row before that
            // row's icon is drawn.
            val colorFilterRef = ObjectRef<ColorFilter?>()
            val textColor = AppColors.pickColorFromSpec(
                AppColors.white,
                AppColors.gray26,
                fragment.moreBottomBar?.textColor
            )
            val iconColor = AppColors.pickColorFromSpec(
                AppColors.white,
                AppColors.gray26,
                fragment.moreBottomBar?.iconColor
            )
            val itemColor = AppColors.pickColorFromSpec(
                AppColors.gray65,
                AppColors.gray249,
                fragment.moreBottomBar?.itemColor
            )
            val itemBgBrush = gradientBrush(
                AppColors.gradientForTheme(
                    AppColors.gray30,
                    AppColors.gray249,
                    fragment.moreBottomBar?.itemBackground
                )
            )
            // The per-item builders overwrite the current grid, icon and text colors through these
            // holders while composing. Because the Ref objects themselves are passed, every item
            // writes into the same shared objects.
            val gridBackgroundRef = ObjectRef<Brush>()
            val gridColorRef = LongRef()
            val iconColorRef = LongRef()
            val textColorRef = LongRef()
            // This is reset to the unselected text color on each composition, so the handle's Text
            // below reads this value before any row has written into the holder.
            textColorRef.element = textColor.toLong()
            val config = fragment.moreBottomBar
            // Falls back to 2 columns when there is no config or columns is null, and
            // isMoreEnabled likewise defaults to false.
            val columnCount = config?.columns ?: 2
            val isMoreEnabled = config?.isMoreEnabled ?: false
            val hapticFeedback = LocalHapticFeedback.current
            var handleColor = AppColors.gray65
            // The handle stays gray65 only in the dark theme, and any other theme mode uses
            // lightHandleColor.
            if (AppColors.currentTheme != LoginResultHolder.ThemeMode.DARK) {
                handleColor = AppColors.lightHandleColor
            }
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(15.dp, 15.dp, 0.dp, 0.dp))
                    .background(sheetBgBrush)
            ) {
                Column {
                    // Drag handle at the top of the sheet
                    Box(
                        modifier = Modifier
                            .padding(start = 20.dp, top = 10.dp, end = 8.dp, bottom = 8.dp)
                            .width(40.dp)
                            .height(4.dp)
                            .align(Alignment.CenterHorizontally)
                            .clip(RoundedCornerShape(7.dp))
                            .background(Color(handleColor.toULong()))
                    ) {
                        Text(
                            text = "Sample",
                            modifier = Modifier.padding(4.dp),
                            color = Color(textColorRef.element.toULong())
                        )
                    }
                    val items = fragment.moreList
                    if (items != null) {
                        // Only an explicit isGrid of true picks the grid, while a null config or
                        // null isGrid falls to the list branch.
                        val showLarge = fragment.moreBottomBar?.isGrid == true
                        if (showLarge) {
                            // Text size and icon size follow the column count: 2 columns give
                            // 14sp and 37, 3 give 12sp and 35, others 10sp and 32.
                            val tileTextStyle = ObjectRef<TextStyle>()
                            tileTextStyle.element = fragment.smallTextStyle
                            val iconSizeDp = IntRef()
                            iconSizeDp.element = 32
                            if (columnCount == 3) {
                                tileTextStyle.element = fragment.mediumTextStyle
                                iconSizeDp.element = 35
                            } else if (columnCount == 2) {
                                tileTextStyle.element = fragment.largeTextStyle
                                iconSizeDp.element = 37
                            }
                            // Bottom padding below the last row
                            var extraSpace = 10
                            // For example, 7 items in 2 columns give 50dp and 6 items give 10dp,
                            // 16 items in 3 columns give 50dp, and any other column count always
                            // keeps 10dp.
                            if (items.size > 6 && columnCount == 2) {
                                extraSpace = 50
                            }
                            if (items.size > 15 && columnCount == 3) {
                                extraSpace = 50
                            }
                            // The grid content gets the same color holders and resolved colors as
                            // the list, plus the icon size and text style chosen above.
                            LazyVerticalGrid(
                                columns = GridCells.Fixed(columnCount),
                                modifier = Modifier
                                    .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.dp)
                                    .fillMaxSize(),
                                contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, extraSpace.dp),
                                content = TileGridContent(
                                    fragment,
                                    items,
                                    textColorRef,
                                    selectedTextColor,
                                    textColor,
                                    gridColorRef,
                                    selectedItemColor,
                                    itemColor,
                                    gridBackgroundRef,
                                    selectedItemBgBrush,
                                    itemBgBrush,
                                    iconColorRef,
                                    selectedIconColor,
                                    iconColor,
                                    colorFilterRef,
                                    isMoreEnabled,
                                    hapticFeedback,
                                    iconSizeDp,
                                    tileTextStyle
                                )
                            )
                        } else {
                            var extraSpace2 = 10
                            // The list looks only at the item count, so 16 or more items get 50dp
                            // of bottom padding and 15 or fewer get 10dp.
                            if (items.size > 15) {
                                extraSpace2 = 50
                            }
                            // Rows are spaced 2dp apart. MoreListBuilder receives the selected and
                            // unselected text and icon colors as Long values, which the row code
                            // turns back into Color with toULong.
                            LazyColumn(
                                modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.dp),
                                contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, extraSpace2.dp),
                                verticalArrangement = Arrangement.spacedBy(2.dp),
                                content = MoreListBuilder(
                                    selectedTextColor.toLong(),
                                    textColor.toLong(),
                                    selectedIconColor.toLong(),
                                    iconColor.toLong(),
                                    hapticFeedback,
                                    fragment,
                                    items,
                                    textColorRef,
                                    iconColorRef,
                                    colorFilterRef,
                                    isMoreEnabled
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
