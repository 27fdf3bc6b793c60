/*
 * Placeholder for the old-password field that draws an empty Text.
 */
package changepassword

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun OldPasswordPlaceholder() {
    Text("")
}
