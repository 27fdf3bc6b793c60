/*
 * Mutable holder for a dialog's texts and cancelable flag: the empty constructor leaves the texts
 * null and cancelable true, and the full one defaults the button texts to null.
 */
package app.telnevik.sheet

class DialogContent {
    var title: String? = null
    var message: String? = null
    var confirmText: String? = null
    var cancelText: String? = null
    var cancelable: Boolean = true

    constructor()

    constructor(title: String?, message: String?, confirmText: String? = null, cancelText: String? = null, cancelable: Boolean = true) {
        this.title = title
        this.message = message
        this.confirmText = confirmText
        this.cancelText = cancelText
        this.cancelable = cancelable
    }
}
