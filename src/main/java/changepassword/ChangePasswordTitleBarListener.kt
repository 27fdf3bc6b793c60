package changepassword

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import listeners.TitleBarListener

class ChangePasswordTitleBarListener(
    val state: ChangePasswordState
) : TitleBarListener {

    /**
     * Item clicks, side clicks and text changes are ignored here; only title bar actions reach the
     * screen listener.
     */
    override fun onTitleBarItemClick(item: AMSTitleBar.TitleBarItem) = Unit

    override fun onTitleBarAction(action: AMSTitleBar.TitleBarAction) {
        // With no listener set, the action is dropped silently.
        state.listener?.onTitleBarAction(action)
    }

    override fun onLeftClick() = Unit
    override fun onRightClick() = Unit
    override fun onTextChanged(textValue: String) = Unit
}
