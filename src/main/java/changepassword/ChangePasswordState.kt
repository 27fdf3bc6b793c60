package changepassword

/**
 * The change-password screen: field labels, the messages of each failed rule, the shortest password
 * accepted, and the listener that hears the submit and title-bar actions.
 */
class ChangePasswordState {
    var listener: PasswordChangeListener? = null
    var title = ""
    var oldPasswordLabel = ""
    var newPasswordLabel = ""
    var confirmPasswordLabel = ""
    var submitLabel = ""
    var newPasswordEmptyMessage = ""
    var confirmPasswordEmptyMessage = ""
    var newPasswordSameMessage = ""
    var newPasswordTooShortMessage = ""
    var confirmPasswordMismatchMessage = ""
    /**
     * The shortest accepted new password, 8 unless set otherwise.
     */
    var minimumPasswordLength = 8
}
