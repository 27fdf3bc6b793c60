/*
 * Calls onConfirm on the handler without dismissing, and with no handler it does nothing.
 */
package app.telnevik.sheet

class NotifyConfirm(private val dialog: AccountBottomSheet) : () -> Unit {
    override fun invoke() = dialog.dismissHandler?.onConfirm() ?: Unit
}
