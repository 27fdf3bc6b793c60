/*
 * Adapts title bar callbacks for the change-password screen: only left-button actions are
 * forwarded to the state's listener, and the other callbacks do nothing.
 */
package changepassword

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.TitleBarListener

class ChangePasswordTitleBarListener(
    val state: ChangePasswordState
) : TitleBarListener {

    override fun onRightButtonClick(item: AMSTitleBar.c_2) = Unit

    override fun onLeftButtonClick(action: AMSTitleBar.b_2) {
        // A null listener makes the click a no-op.
        state.listener?.onTitleBarAction(action)
    }

    override fun onRetryClicked() = Unit
    override fun onFragmentHidden() = Unit
    override fun onSearchTextChanged(textValue: String) = Unit
}
