// Stand-in for the base library's AMSEditProfileView: title bar and the form drawn from app/editprofile's pieces.
package com.appmysite.baselibrary.editProfile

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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.editprofile.EditProfileBodyContent
import app.editprofile.EditProfileComposables
import app.editprofile.EditProfileViewContent
import app.editprofile.EmailFieldSetter
import app.editprofile.LastNameFieldSetter
import app.editprofile.NameFieldSetter
import app.editprofile.ProfileForm
import app.editprofile.SaveClickHandler
import app.editprofile.TitleBarCallbackAdapter
import com.appmysite.baselibrary.draw
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class AMSEditProfileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val titleBar = AMSTitleBar(context)
    private val composeView = ComposeView(context)

    init {
        orientation = VERTICAL
        addView(titleBar)
        addView(composeView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun setUpView(form: ProfileForm) {
        titleBar.setTitleBarStaticHeading(form.toolbarTitle)
        titleBar.setLeftButton(AMSTitleBar.b_2.BACK)
        titleBar.setTitleBarListener(TitleBarCallbackAdapter(form))
        composeView.setContent { EditProfileBodyContent(this, form)(currentComposer, 0) }
    }

    fun profileContent(form: ProfileForm, composer: Composer, changed: Int) {
        val groupComposer = composer.startRestartGroup(-1851371562)
        groupComposer.draw { Form(form) }
        groupComposer.endRestartGroup()?.updateScope(EditProfileViewContent(this, form, changed))
    }

    @Composable
    private fun Form(form: ProfileForm) {
        val name = remember(form) { mutableStateOf(form.firstNameValue) }
        val lastName = remember(form) { mutableStateOf(form.lastNameValue) }
        val email = remember(form) { mutableStateOf(form.emailValue) }
        val nameError = remember(form) { mutableStateOf(false) }
        val lastNameError = remember(form) { mutableStateOf(false) }
        Column(Modifier.padding(16.dp)) {
            Field(form.firstNameLabel, name, NameFieldSetter(name), nameError.value, form.firstNameEmptyError,
                EditProfileComposables.namePlaceholder)
            Field(form.lastNameLabel, lastName, LastNameFieldSetter(lastName), lastNameError.value,
                form.lastNameEmptyError, EditProfileComposables.lastNamePlaceholder)
            Field(form.emailLabel, email, EmailFieldSetter(email), false, "", EditProfileComposables.emailPlaceholder)
            val save = SaveClickHandler(nameError, lastNameError, name, lastName, form)
            Button(save, Modifier.fillMaxWidth().padding(top = 16.dp)) { Text(form.saveButtonText) }
        }
    }

    @Composable
    private fun Field(label: String, text: MutableState<String>, onChange: (String) -> Unit, error: Boolean,
                      message: String, placeholder: @Composable () -> Unit) {
        OutlinedTextField(text.value, onChange, Modifier.fillMaxWidth(), label = { Text(label) },
            placeholder = placeholder, isError = error, singleLine = true)
        if (error) Text(message, color = MaterialTheme.colors.error)
    }
}
