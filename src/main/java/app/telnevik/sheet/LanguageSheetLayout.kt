/*
 * Forwards to AccountBottomSheet.showLanguageSheet with bit 0x1 forced into the stored flags, and
 * changed is ignored.
 */
package app.telnevik.sheet

import androidx.compose.runtime.Composer

class LanguageSheetLayout(
    private val dialog: AccountBottomSheet,
    private val flags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        AccountBottomSheet.showLanguageSheet(dialog, composer, flags or 0x1)
    }
}
