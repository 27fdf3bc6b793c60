package app.settings

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/**
 * Where the settings view sends its row taps, title-bar buttons and network state.
 */
interface SettingsNavigator {
    fun openSubpage()
    fun openPostPage()
    fun openMoreMenu()
    fun openAppearance()
    fun openNotificationSettings()
    fun openTermsPage()
    /**
     * One entry serves every title-bar button; the button value tells which one was pressed.
     */
    fun onTitleBarAction(button: AMSTitleBar.b_2)
    fun setNetworkStatus(status: Boolean)
    fun onEmptyAction()
}
