/*
 * Renders the change-password screen by handing the given state to the library view's
 * ChangePasswordScreen composable.
 */
package changepassword

import androidx.compose.runtime.Composable
import com.appmysite.baselibrary.changePassword.AMSChangePasswordView

@Composable
fun ChangePasswordScreenContent(
    changePasswordView: AMSChangePasswordView,
    state: ChangePasswordState
) {
    changePasswordView.ChangePasswordScreen(state)
}
