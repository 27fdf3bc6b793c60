/*
 * Adapts the list branch of the sheet into a LazyListScope builder. Invoking it creates one
 * MoreListItem from all its constructor values and registers moreList.size items, each of which
 * calls that shared MoreListItem with its index. Because one MoreListItem and one set of Ref
 * holders serve every row, each row overwrites the shared color holders before drawing. An empty
 * list registers no items.
 */
package app.more.sheet

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedback
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef
import model.BottomMenuItemConfig

class MoreListBuilder(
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
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        val listItem = MoreListItem(
            selectedTextColor = selectedTextColor,
            unselectedTextColor = unselectedTextColor,
            selectedIconColor = selectedIconColor,
            unselectedIconColor = unselectedIconColor,
            hapticFeedback = hapticFeedback,
            fragment = fragment,
            moreList = moreList,
            textColorRef = textColorRef,
            iconColorRef = iconColorRef,
            colorFilterRef = colorFilterRef,
            isMoreEnabled = isMoreEnabled
        )
        lazyListScope.items(
            count = moreList.size,
            itemContent = { index -> listItem(this, index) }
        )
    }
}
