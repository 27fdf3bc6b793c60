package app.tags.compose

import androidx.compose.runtime.Composer
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView

/**
 * Re-invokes RenderContent with the captured position, expanded flag and change flags when the
 * composer calls back.
 */
class CategoryContentUpdater(
    val view: AMSCategoryComposeView,
    val position: Int,
    val expanded: Boolean,
    val changed: Int
) :
    Function2<Composer, Int, Unit>
{
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Recomposes with the captured change flags, forcing the lowest bit
        view.RenderContent(position, expanded, composer, changed or 1)
    }
}
