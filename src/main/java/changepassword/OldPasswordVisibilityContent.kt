/*
 * Trailing icon button that toggles whether the old-password field's text is visible.
 */
package changepassword

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun OldPasswordVisibilityContent(
    oldPasswordText: MutableState<String>,
    visibility: MutableState<Boolean>
) {
    // The button appears only while the field holds at least one character, and remember keeps one
    // toggle action per visibility state across recompositions.
    if (oldPasswordText.value.length > 0) {
        IconButton(
            onClick = remember(visibility) { OldVisibilityToggleAction(visibility) },
            content = { OldVisibilityIconContent(visibility) }
        )
    }
}
