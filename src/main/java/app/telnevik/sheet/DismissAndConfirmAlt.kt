package app.telnevik.sheet

class DismissAndConfirmAlt(private val dialog: AccountBottomSheet) : () -> Unit {
    override fun invoke() {
        // Dismiss runs even when no handler is set; confirm is then skipped.
        dialog.dismiss()
        dialog.dismissHandler?.onConfirm()
    }
}
