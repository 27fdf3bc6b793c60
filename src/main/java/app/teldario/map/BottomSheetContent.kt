/*
 * Composes the view's sheet content into the bottom sheet's column slot. When both the changed
 * flags and the composer's skipping state allow it, the group is skipped and the earlier output is
 * kept.
 */
package app.teldario.map

import com.appmysite.baselibrary.teldario.AMSMergeComposeView

import androidx.compose.foundation.layout.ColumnScope

import androidx.compose.runtime.Composer

class BottomSheetContent(private val view: AMSMergeComposeView) :
    Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(sheetScope: ColumnScope, composer: Composer, changed: Int) {
        if (changed and 81 != 16 || !composer.skipping) {
            view.sheetContent(composer, 8)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
