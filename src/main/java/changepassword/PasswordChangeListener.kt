/*
 * Callbacks the screen raises: one when a submit passes validation, and one for left title bar
 * actions.
 */
package changepassword

import com.appmysite.baselibrary.titlebar.AMSTitleBar

public interface PasswordChangeListener {
    public fun onPasswordSubmit(
        oldPassword: String,
        newPassword: String,
        confirmNewPassword: String
    )

    public fun onTitleBarAction(action: AMSTitleBar.b_2)
}
