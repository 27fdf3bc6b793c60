/*
 * Composes the placeholder loader that PageListContent shows when a finished load leaves the list
 * empty. It calls loadingIndicator with AppColors.surfaceColor() and the flag false, where
 * PageListIndicator passes indicatorColor and true.
 */
package app.pages

import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import app.ui.common.AppColors
import androidx.compose.runtime.Composer

/**
 * Placeholder loading indicator for the page list.
 */
class PageListPlaceholder(
    val listView: AMSPageListComposeView,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0b1011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            AMSPageListComposeView.loadingIndicator(
                listView,
                AppColors.surfaceColor(),
                false,
                composer,
                0x230
            )
        }
    }
}
