/*
 * Draws the whole tag list as one lazy-list item in flow mode. FlowRow wraps the chips onto new
 * lines as needed. Each chip gets a TagClickAction built from the view, the full item list and the
 * chip's index, so a tap knows which tag was hit.
 */
package app.tags.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.pages.PageItem
import com.appmysite.baselibrary.draw
import com.appmysite.baselibrary.tagsCat.AMSTagComposeView

/**
 * The tag list in "flow" mode: every tag as a tappable chip, wrapped over as many lines as needed.
 */
class TagListItemContent(val view: AMSTagComposeView, val items: List<PageItem>) : (LazyItemScope, Composer, Int) -> Unit {
    /**
     * FlowRow is an experimental layout API, so it needs this opt-in.
     */
    @OptIn(ExperimentalLayoutApi::class)
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = composer.draw {
        FlowRow(Modifier.padding(8.dp)) {
            // The index passed to TagClickAction is the chip's position in items, so items must
            // not be reordered between drawing and the tap.
            items.forEachIndexed { index, item ->
                Text(item.title ?: "", Modifier.clickable(onClick = TagClickAction(view, items, index)).padding(8.dp),
                    Color(view.textColor.toULong()), style = view.textStyle)
            }
        }
    }
}
