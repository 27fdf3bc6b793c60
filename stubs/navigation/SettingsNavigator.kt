// Stand-in for the listener of the base library's AMSSettingView, under the package the app's click listeners import.
package navigation

interface SettingsNavigator {
    fun onSettingsOpened()
    fun onSearchOpened()
    fun onLogout()
}
