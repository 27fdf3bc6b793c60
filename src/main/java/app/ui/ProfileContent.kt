/*
 * Draws the profile screen from a ProfileScreenState and sends every row tap to the state's
 * optional ProfileListener. A local loggedIn flag, seeded from the state, chooses between the user
 * header with its account rows and the guest header. Logout and delete pass the listener a
 * callback that clears the flag, so the screen redraws as a guest. The title bar's left button is
 * routed through the same listener, and VersionCallback writes text straight into the profile
 * view.
 */
package app.ui

import android.widget.TextView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.common.AppColors
import app.ui.common.AppFonts
import com.appmysite.baselibrary.profile.AMSProfileView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.TitleBarListener

/**
 * The profile screen in the profile view's ComposeView: a header (the user's name and email, or the guest label) and
 * one row per action, each calling its member of the state's listener.
 */
@Composable
fun ProfileContent(profileView: AMSProfileView, state: ProfileScreenState) {
    // The listener may be null; every row then uses ?. and a tap does nothing.
    val listener = state.listener
    // A logout or delete hands the view its callback: it then shows the guest header.
    var loggedIn by remember(state) { mutableStateOf(state.loggedIn) }
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        // Compact mode cuts the header's vertical padding from 20dp to 12dp.
        Column(Modifier.padding(horizontal = 16.dp, vertical = if (state.compact) 12.dp else 20.dp)) {
            Text(if (loggedIn) state.fullName else state.guestLabel, color = AppColors.iconColor(),
                fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.fontFamily)
            if (loggedIn) Text(state.email, color = AppColors.neutralColor, fontSize = 14.sp, fontFamily = AppFonts.fontFamily)
        }
        // The login row appears only for a guest, and only when showLoginSignup is set.
        if (!loggedIn && state.showLoginSignup) ProfileRow(state.loginLabel) { listener?.checkGuestAccess() }
        if (loggedIn) ProfileRow(state.editProfileLabel) { listener?.openEditProfile() }
        if (state.showCart) {
            // The label and points are joined by one space, so "Rewards" and "120" read "Rewards
            // 120".
            ProfileRow("${state.rewardsLabel} ${state.points}") { listener?.onOpenRewards() }
            ProfileRow(state.wishlistLabel) { listener?.onOpenWishlist() }
            ProfileRow(state.ordersLabel) { listener?.onOpenOrders() }
        }
        // Bookmarks need both a login and showBookmarks.
        if (loggedIn && state.showBookmarks) ProfileRow(state.bookmarkLabel) { listener?.onOpenBookmarks() }
        // These three rows appear in every state.
        ProfileRow(state.pagesLabel) { listener?.onOpenSubPage() }
        ProfileRow(state.chatLabel) { listener?.onOpenPosts() }
        ProfileRow(state.settingsLabel) { listener?.onOpenSettings() }
        if (loggedIn) {
            ProfileRow(state.changePasswordLabel) { listener?.openChangePassword() }
            // The listener decides when to run the callback; until it does, the screen stays in
            // its logged-in layout.
            ProfileRow(state.logoutLabel) { listener?.onLogout { loggedIn = false } }
            ProfileRow(state.deleteLabel, AppColors.red) { listener?.onDeleteAccount { loggedIn = false } }
        }
    }
}

/**
 * One full-width text row followed by a divider.
 */
@Composable
private fun ProfileRow(label: String, color: androidx.compose.ui.graphics.Color = AppColors.iconColor(), onClick: () -> Unit) {
    // clickable comes before padding, so the padded area around the text also takes the tap.
    Text(label, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        color = color, fontSize = 16.sp, fontFamily = AppFonts.fontFamily)
    HorizontalDivider(color = AppColors.gray222)
}

/** The profile view's title bar: its left button goes to the screen's listener. */
class ProfileTitleBarListener(val state: ProfileScreenState) : TitleBarListener {
    /**
     * Only the left button's type is forwarded; the listener decides what it does.
     */
    override fun onLeftButtonClick(button: AMSTitleBar.b_2) {
        state.listener?.onTitleBarAction(button)
    }

    /**
     * Right-button taps are ignored.
     */
    override fun onRightButtonClick(button: AMSTitleBar.c_2) = Unit
}

/** Shows the (translated) version text under the profile. */
class VersionCallback(private val profileView: AMSProfileView) : (String) -> Unit {
    /**
     * The text is set on an Android view, so this must run on the main thread.
     */
    override fun invoke(text: String) {
        profileView.tvVersionName.text = text
    }
}
