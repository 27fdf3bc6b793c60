/*
 * Draws one row of the paged page list as a lazy-list item: the title, which takes the free width,
 * and an arrow when the page has sub-pages. A tap on the title calls onPageLongPressed and a tap
 * on the arrow calls onPageSelected, each on the list view's listener when it has one.
 */
package app.pages

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import app.ui.common.AppColors
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import com.appmysite.baselibrary.draw
import kotlin.jvm.internal.Ref

/**
 * One row of the page list: a tap on the title opens the page, the arrow opens its sub-pages.
 */
class PageListRow(
    val pageStore: LazyPagingItems<PageItem>,
    val listView: AMSPageListComposeView,
    val headerModifier: Ref.ObjectRef<Modifier>,
    val footerModifier: Ref.ObjectRef<Modifier>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Indexing the paging items lets paging load around this position; a placeholder that is
        // not loaded yet is null, and the row draws nothing.
        val item = pageStore[index] ?: return
        composer.draw {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) pushes the arrow to the row's end, and a null title is drawn as an
                // empty string.
                Text(item.title ?: "", headerModifier.element.weight(1f).clickable { listView.listener?.onPageLongPressed(item) },
                    AppColors.flatColor(listView.style.layout))
                if (!item.subPages.isNullOrEmpty()) Text(">", footerModifier.element.clickable { listView.listener?.onPageSelected(item) })
            }
        }
    }
}
