/*
 * Dismisses the sheet, then calls onCancel on its handler if set.
 */
package app.telnevik.sheet

class DismissAndCancel(private val dialog: AccountBottomSheet) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        dialog.dismissHandler?.onCancel()
    }
}
