/*
 * Adapts title-bar events to the form's listener, forwarding only left-button actions;
 * right-button, search, retry and hidden events do nothing.
 */
package app.editprofile

import com.appmysite.baselibrary.titlebar.AMSTitleBar

import com.appmysite.baselibrary.titlebar.TitleBarListener

class TitleBarCallbackAdapter(
    val form: ProfileForm
) : TitleBarListener {
    override fun onLeftButtonClick(action: AMSTitleBar.b_2) {
        // If the form has no listener, the action is dropped.
        form.listener?.onTitleAction(action)
    }

    override fun onRightButtonClick(option: AMSTitleBar.c_2) = Unit
    override fun onSearchTextChanged(textValue: String) = Unit
    override fun onRetryClicked() = Unit
    override fun onFragmentHidden() = Unit
}
