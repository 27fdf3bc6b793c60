// Stand-in for the base library's AMSChangePasswordView: title bar, ComposeView, form from changepassword/'s pieces.
package com.appmysite.baselibrary.changePassword

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import changepassword.ChangePasswordState
import changepassword.ConfirmPasswordInputResetter
import changepassword.ConfirmPasswordVisibilityContent
import changepassword.NewPasswordInputResetter
import changepassword.NewPasswordVisibilityContent
import changepassword.OldPasswordInputResetter
import changepassword.OldPasswordVisibilityContent
import changepassword.SubmitValidationAction
import changepassword.confirmPasswordPlaceholder
import changepassword.newPasswordPlaceholder
import changepassword.oldPasswordPlaceholder
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class AMSChangePasswordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val titleBar = AMSTitleBar(context)
    val composeView = ComposeView(context)

    init {
        orientation = VERTICAL
        addView(titleBar)
        addView(composeView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    @Composable
    fun ChangePasswordScreen(state: ChangePasswordState) {
        val old = remember { mutableStateOf("") }
        val new = remember { mutableStateOf("") }
        val confirm = remember { mutableStateOf("") }
        val oldError = remember { mutableStateOf(false) }
        val newError = remember { mutableStateOf(false) }
        val confirmError = remember { mutableStateOf(false) }
        val newMessage = remember { mutableStateOf("") }
        val confirmMessage = remember { mutableStateOf("") }
        val oldShown = remember { mutableStateOf(false) }
        val newShown = remember { mutableStateOf(false) }
        val confirmShown = remember { mutableStateOf(false) }
        Column(Modifier.padding(16.dp)) {
            Field(state.oldPasswordLabel, old, oldError, "", oldShown, OldPasswordInputResetter(old, oldError),
                oldPasswordPlaceholder) {
                OldPasswordVisibilityContent(old, oldShown)
            }
            Field(state.newPasswordLabel, new, newError, newMessage.value, newShown, NewPasswordInputResetter(new, newError),
                newPasswordPlaceholder) {
                NewPasswordVisibilityContent(new, newShown)
            }
            Field(state.confirmPasswordLabel, confirm, confirmError, confirmMessage.value, confirmShown,
                ConfirmPasswordInputResetter(confirm, confirmError), confirmPasswordPlaceholder) {
                ConfirmPasswordVisibilityContent(confirm, confirmShown)
            }
            val submit = SubmitValidationAction(oldError, newError, confirmError, old, new, newMessage, state, confirm,
                confirmMessage)
            Button(submit, Modifier.fillMaxWidth().padding(top = 16.dp)) { Text(state.submitLabel) }
        }
    }

    @Composable
    private fun Field(label: String, text: MutableState<String>, error: MutableState<Boolean>, message: String,
                      shown: MutableState<Boolean>, onChange: (String) -> Unit, placeholder: @Composable () -> Unit,
                      toggle: @Composable () -> Unit) {
        OutlinedTextField(text.value, onChange, Modifier.fillMaxWidth(), label = { Text(label) },
            placeholder = placeholder, trailingIcon = toggle, isError = error.value, singleLine = true,
            visualTransformation = if (shown.value) VisualTransformation.None else PasswordVisualTransformation())
        if (error.value && message.isNotEmpty()) Text(message, color = MaterialTheme.colors.error)
    }
}
