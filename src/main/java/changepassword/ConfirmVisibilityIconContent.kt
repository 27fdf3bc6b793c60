/*
 * Draws the confirm-password visibility icon, choosing the drawable from the visibility state.
 */
package changepassword

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import app.telnevik.android.R

@Composable
fun ConfirmVisibilityIconContent(visibilityState: MutableState<Boolean>) {
    Image(
        painter = painterResource(
            id = if (visibilityState.value) {
                // A true state picks ic_password_show and false picks ic_password_hide, and
                // because the state is read here, the icon redraws on each toggle.
                R.drawable.ic_password_show
            } else {
                R.drawable.ic_password_hide
            }
        ),
        contentDescription = ""
    )
}
