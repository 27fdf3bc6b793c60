/*
 * Draws one row of the sheet's vertical list for a given index. It settles which row is selected
 * through the fragment's selectedIndex, then puts the row's text and icon colors into the shared
 * Ref holders and decides whether the icon is tinted. Next it lays out an optional icon and an
 * optional one-line title. The title starts as the item's raw text, and any string
 * ToastUtil.translate hands to the TranslationSetter callback replaces it in remembered state,
 * which recomposes the row.
 */
package app.more.sheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.common.AppColors
import coil.compose.rememberAsyncImagePainter as iconPainter
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef
import model.BottomMenuItemConfig
import util.ToastUtil

class MoreListItem(
    val selectedTextColor: Long,
    val unselectedTextColor: Long,
    val selectedIconColor: Long,
    val unselectedIconColor: Long,
    val hapticFeedback: HapticFeedback,
    val fragment: MoreBottomSheetFragment,
    val moreList: List<BottomMenuItemConfig>,
    val textColorRef: LongRef,
    val iconColorRef: LongRef,
    val colorFilterRef: ObjectRef<ColorFilter?>,
    val isMoreEnabled: Boolean
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        val selectedIndexVal = fragment.selectedIndex
        // Only while nothing is selected can a row marked selected == 1 take the selection. For
        // example, with rows 2 and 4 marked and the index at -1, row 2 claims it and row 4 then
        // sees 2.
        if (selectedIndexVal == -1 && moreList[index].selected == 1) {
            fragment.selectedIndex = index
        }
        val currentSelected = fragment.selectedIndex
        // A null selectedIndex never matches, so in that case every row uses the unselected
        // colors.
        val isSelected = currentSelected != null && currentSelected == index
        textColorRef.element = if (isSelected) selectedTextColor else unselectedTextColor
        iconColorRef.element = if (isSelected) selectedIconColor else unselectedIconColor
        // The icon tint uses the icon color picked for this row, so selected and unselected rows
        // tint differently.
        colorFilterRef.element = if (AppColors.resolveFlat(moreList[index].tintType, moreList[index].tintValue)) {
            ColorFilter.tint(Color(iconColorRef.element.toULong()), BlendMode.SrcIn)
        } else {
            null
        }
        Box(
            modifier = Modifier
                .clickable(onClick = HapticTileClick(isMoreEnabled, hapticFeedback, fragment, index, moreList))
                .padding(4.dp)
        ) {
            Row(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
                val bottomBar = fragment.moreBottomBar
                val textStyle = fragment.largeTextStyle
                // showIcon and showTitle come from the bar config that BottomSheetContent stores
                // on the fragment before the list is built. The text style is always the 14sp
                // large one, whatever the column count.
                val showIconVal = bottomBar!!.showIcon
                if (showIconVal) {
                    Image(
                        painter = iconPainter(moreList[index].icon!!),
                        contentDescription = "Javascript",
                        modifier = Modifier.size(20.dp),
                        colorFilter = colorFilterRef.element
                    )
                    Spacer(modifier = Modifier.padding(9.dp))
                }
                val showTextVal = fragment.moreBottomBar!!.showTitle
                if (showTextVal) {
                    // The state keeps the last translated title for this row across
                    // recompositions. remember(textState) keeps one TranslationSetter per state,
                    // so the callback always writes into the same object.
                    val textState = remember {
                        mutableStateOf(
                            moreList[index].title.toString()
                        )
                    }
                    // translate is called with the raw title on every recomposition of the row.
                    // The setter it receives replaces textState, which recomposes the Text below.
                    ToastUtil.translate(
                        moreList[index].title.toString(),
                        remember(textState) { TranslationSetter(textState) }
                    )
                    Text(
                        text = textState.value,
                        color = Color(textColorRef.element.toULong()),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyle
                    )
                }
            }
        }
    }
}
