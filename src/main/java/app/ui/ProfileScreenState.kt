package app.ui

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/**
 * What the profile screen shows: the header of a guest or of the logged-in user, which rows appear and their labels.
 */
class ProfileScreenState {
    /**
     * While null, every row tap and title-bar action does nothing.
     */
    var listener: ProfileListener? = null
    var leftButton = AMSTitleBar.b_2.BACK
    var showLoginSignup = false
    /**
     * Only the starting header: ProfileContent keeps its own copy once composed.
     */
    var loggedIn = false
    var compact = false
    var showAvatar = false
    var showEdit = false
    var showCart = false
    var showBookmarks = false
    var isRegisteredGuest = false
    var title = ""
    var guestLabel = ""
    var fullName = ""
    var email = ""
    var rewardsLabel = ""
    var points = ""
    var wishlistLabel = ""
    var ordersLabel = ""
    var addressLabel = ""
    var editProfileLabel = "Edit profile"
    var pagesLabel = "Pages"
    var changePasswordLabel = ""
    var logoutLabel = ""
    var deleteLabel = ""
    var settingsLabel = ""
    var chatLabel = ""
    var bookmarkLabel = ""
    var loginLabel = ""
    var version = ""
}
