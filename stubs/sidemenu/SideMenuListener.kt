// Stand-in for the listener of the base library's AMSSideMenuView, under the package the app's click listeners import.
package sidemenu

interface SideMenuListener {
    fun onMenuOpened()
    fun onMenuItemSelected()
    fun onMenuClosed()
}
