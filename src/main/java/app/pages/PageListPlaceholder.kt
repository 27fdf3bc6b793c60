package app.pages

import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import app.ui.common.AppColors
import s0.*

/**
 * Placeholder loading indicator for the page list.
 */
class PageListPlaceholder(
    val listView: AMSPageListComposeView,
) : (s0.j_2, Int) -> Unit {
    /**
     * Skipped when inputs are unchanged and skipping is allowed.
     */
    override fun invoke(composer: s0.j_2, changed: Int) {
        if ((changed and 0b1011) == 0b0010 && composer.i()) {
            composer.D()
        } else {
            // Passes false and the placeholder colour; shown in the loader view when the list has
            // no items.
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
