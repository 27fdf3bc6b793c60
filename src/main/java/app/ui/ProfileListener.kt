package app.ui

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** What a logout or delete hands on to run once it succeeded. */
typealias SignupCallback = () -> Unit
typealias ProfileCallback = () -> Unit

/**
 * Where the profile screen sends its row taps and title-bar buttons.
 */
interface ProfileListener {
    fun checkGuestAccess()
    fun onOpenBookmarks()
    fun onOpenPosts()
    fun onTitleBarAction(type: AMSTitleBar.b_2)
    fun onOpenSubPage()
    fun onOpenSettings()
    fun onLogout(callback: SignupCallback)
    fun onDeleteAccount(callback: ProfileCallback)
    fun onOpenLogin()
    fun onNothing1()
    fun onNothing2()
    fun onNothing3()
    fun openEditProfile()
    fun openChangePassword()
}
