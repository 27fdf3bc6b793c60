// Stand-in for the base library's login view: the email step, then the password step (known user) or sign-up (new user).
package com.appmysite.baselibrary.login

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class AMSLoginComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val titleBar = AMSTitleBar(context)
    private val composeView = ComposeView(context)
    private val version = mutableIntStateOf(0)

    /** Set after verify-user: the email is known (or may sign up); [isNewUser] picks sign-up over the password step. */
    var isUserChecked = false
    var isNewUser = false
    var listener: AMSLoginListener? = null

    init {
        orientation = VERTICAL
        addView(titleBar)
        addView(composeView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        composeView.setContent { Form() }
    }

    /** Draws the step that isUserChecked/isNewUser now name. */
    fun refresh() {
        version.intValue++
    }

    @Composable
    private fun Form() {
        version.intValue
        val email = remember { mutableStateOf("") }
        val name = remember { mutableStateOf("") }
        val password = remember { mutableStateOf("") }
        Column(Modifier.padding(16.dp)) {
            Field("Email", email)
            when {
                !isUserChecked -> Submit("Continue") { listener?.onVerifyUser(email.value.trim()) }
                isNewUser -> {
                    Field("Name", name)
                    Field("Password", password, true)
                    Submit("Sign up") { listener?.onSignUp(name.value.trim(), email.value.trim(), password.value) }
                }
                else -> {
                    Field("Password", password, true)
                    Submit("Log in") { listener?.onLogin(email.value.trim(), password.value) }
                    TextButton({ listener?.onForgotPassword(email.value.trim()) }) { Text("Forgot password?") }
                }
            }
        }
    }

    @Composable
    private fun Field(label: String, text: MutableState<String>, secret: Boolean = false) {
        OutlinedTextField(text.value, { text.value = it }, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true,
            visualTransformation = if (secret) PasswordVisualTransformation() else VisualTransformation.None)
    }

    @Composable
    private fun Submit(label: String, onClick: () -> Unit) {
        Button(onClick, Modifier.fillMaxWidth().padding(top = 16.dp)) { Text(label) }
    }
}

/** What the login view's buttons call. */
interface AMSLoginListener {
    fun onVerifyUser(email: String)
    fun onLogin(email: String, password: String)
    fun onSignUp(username: String, email: String, password: String)
    fun onForgotPassword(email: String)
}
