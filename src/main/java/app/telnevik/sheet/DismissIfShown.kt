/*
 * Does nothing without a handler; otherwise it dismisses the sheet and calls onCancel.
 */
package app.telnevik.sheet

class DismissIfShown(private val dialog: AccountBottomSheet) : () -> Unit {
    override fun invoke() {
        if (dialog.dismissHandler != null) {
            dialog.dismiss()
            dialog.dismissHandler?.onCancel()
        }
    }
}
