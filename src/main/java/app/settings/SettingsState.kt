package app.settings

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/**
 * What the settings view draws: title bar, the optional rows with their labels, and the version line.
 */
class SettingsState {
    var listener: SettingsNavigator? = null
    /**
     * The title bar starts with a back button; every row starts hidden and every label empty until
     * the screen fills them.
     */
    var leftButton = AMSTitleBar.b_2.BACK
    var title = ""
    var versionText = ""
    var offlineModeAvailable = false
    var offlineModeOn = false
    var offlineModeLabel = ""
    var showPushNotifications = false
    var notificationsEnabled = false
    var pushNotificationsLabel = ""
    var notificationsLabel = ""
    var showChat = false
    var chatLabel = ""
    var showTerms = false
    var termsLabel = ""
    var showLanguage = false
    var languageLabel = ""
    var showSite = false
    var siteLabel = ""
    var siteName = ""
    var showAccount = false
    var accountLabel = ""
    var showAppearance = false
}
