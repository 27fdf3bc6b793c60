package app.telnevik.sheet

/**
 * Text fields default to null; the sheet starts cancelable unless changed.
 */
class DialogContent {
    var title: String? = null
    var message: String? = null
    var confirmLabel: String? = null
    var cancelLabel: String? = null
    var cancelable: Boolean = true
}
