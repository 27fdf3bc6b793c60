package app.appearance

import app.ui.common.LoginResultHolder
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** What the appearance screen shows: its title bar and the theme chosen now. */
class AppearanceState {
    var leftButton: AMSTitleBar.b_2? = null
    var title = ""
    /**
     * Starts as LIGHT; a pick in AppearanceContent overwrites it.
     */
    var selectedTheme = LoginResultHolder.ThemeMode.LIGHT
}
