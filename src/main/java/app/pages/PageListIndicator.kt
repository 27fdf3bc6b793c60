/*
 * Composes the page list's default loading indicator. It hands the list view to
 * AMSPageListComposeView.loadingIndicator with AppColors.indicatorColor() and the flag true, and
 * skips when nothing changed.
 */
package app.pages

import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import app.ui.common.AppColors
import androidx.compose.runtime.Composer

/**
 * Default loading indicator for the page list.
 */
class PageListIndicator(
    val listView: AMSPageListComposeView,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0b1011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            AMSPageListComposeView.loadingIndicator(
                listView,
                AppColors.indicatorColor(),
                true,
                composer,
                0x230
            )
        }
    }
}
