/*
 * Confirming dismisses the sheet, then finishes the home activity and the activities below it in
 * its task; cancelling does nothing.
 */
package app.callbacks

import app.telnevik.android.ui.activities.HomeActivity
import app.telnevik.sheet.AccountBottomSheet
import app.telnevik.sheet.DialogActionListener

class ExitDialogListener(
    private val dialog: AccountBottomSheet,
    private val activity: HomeActivity
) : DialogActionListener {

    override fun onConfirm() {
        dialog.dismiss()
        activity.finishAffinity()
    }

    override fun onCancel() {}
}
