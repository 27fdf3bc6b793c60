package app.editprofile

import com.appmysite.baselibrary.titlebar.AMSTitleBar

import app.titlebar.TitleBarListener

/**
 * Forwards only action clicks to the form listener; other title bar events are ignored.
 */
class TitleBarCallbackAdapter(
    val form: ProfileForm
) : TitleBarListener {
    override fun onActionClick(action: AMSTitleBar.TitleAction) {
        // Does nothing while the form has no listener.
        form.listener?.onTitleAction(action)
    }

    override fun onOptionClick(option: AMSTitleBar.TitleOption) = Unit
    override fun onTextChanged(textValue: String) = Unit
    override fun onTitleBarClick() = Unit
    override fun onTitleBarClose() = Unit
}
