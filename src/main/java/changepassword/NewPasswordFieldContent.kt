/*
 * Shows the new-password text in the app's primary font at normal weight, and recomposes whenever
 * that state changes.
 */
package changepassword

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import app.ui.common.AppFonts

@Composable
fun NewPasswordFieldContent(newPasswordText: MutableState<String>) {
    Text(
        text = newPasswordText.value,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFonts.primaryFontFamily
    )
}
