package app.ui

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** What a logout or delete hands on to run once it succeeded. */
typealias LogoutCallback = () -> Unit
typealias DeleteAccountCallback = () -> Unit

/**
 * Where the profile screen sends its row taps and title-bar buttons.
 */
interface ProfileListener {
    /**
     * The guest's login row calls this, not onOpenLogin.
     */
    fun checkGuestAccess()
    fun onOpenBookmarks()
    fun onOpenPosts()
    fun onTitleBarAction(type: AMSTitleBar.b_2)
    fun onOpenSubPage()
    fun onOpenSettings()
    /**
     * The callback switches the profile header to the guest view, so it belongs after a successful
     * logout.
     */
    fun onLogout(callback: LogoutCallback)
    fun onDeleteAccount(callback: DeleteAccountCallback)
    fun onOpenLogin()
    fun onOpenRewards()
    fun onOpenWishlist()
    fun onOpenOrders()
    fun openEditProfile()
    fun openChangePassword()
}
