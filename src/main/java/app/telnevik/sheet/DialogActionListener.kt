/*
 * These are the confirm and cancel callbacks that AccountBottomSheet actions and dismissals
 * invoke.
 */
package app.telnevik.sheet

interface DialogActionListener {
    fun onConfirm()
    fun onCancel()
}
