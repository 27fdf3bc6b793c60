// Stand-in for the base library's AMSSettingViewCompose: title bar and settings rows of a SettingsState.
package com.appmysite.baselibrary.settings

import android.content.Context
import android.net.ConnectivityManager
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.settings.SettingsState
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.TitleBarListener

class AMSSettingViewCompose @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val titleBar = AMSTitleBar(context)
    private var state by mutableStateOf<SettingsState?>(null, neverEqualPolicy())

    init {
        orientation = VERTICAL
        addView(titleBar)
        val content = ComposeView(context)
        content.setContent { state?.let { Rows(it) } }
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun h(settings: SettingsState) {
        titleBar.setTitleBarStaticHeading(settings.title)
        titleBar.setLeftButton(settings.leftButton)
        titleBar.setTitleBarListener(object : TitleBarListener {
            override fun onLeftButtonClick(button: AMSTitleBar.b_2) { settings.listener?.onTitleBarAction(button) }
            override fun onRightButtonClick(button: AMSTitleBar.c_2) {}
        })
        state = settings
        settings.listener?.setNetworkStatus(context.getSystemService(ConnectivityManager::class.java)?.activeNetwork != null)
    }

    @Composable
    private fun Rows(settings: SettingsState) {
        val nav = settings.listener
        Column(Modifier.verticalScroll(rememberScrollState())) {
            if (settings.showChat) Item(settings.chatLabel) { nav?.openPostPage() }
            if (settings.showPushNotifications) {
                Item(settings.pushNotificationsLabel, settings.notificationsEnabled) { nav?.openNotificationSettings() }
            }
            if (settings.offlineModeAvailable) {
                var on by remember(settings) { mutableStateOf(settings.offlineModeOn) }
                Item(settings.offlineModeLabel, on) {
                    on = !on
                    settings.offlineModeOn = on
                    context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                        .putString("offline_mode_enabled_in_app_settings", on.toString()).apply()
                }
            }
            if (settings.showLanguage) Item(settings.languageLabel) { nav?.openSubpage() }
            if (settings.showSite) Item(settings.siteLabel, detail = settings.siteName) { nav?.openMoreMenu() }
            if (settings.showAppearance) Item("Appearance") { nav?.openAppearance() }
            if (settings.showTerms) Item(settings.termsLabel) { nav?.openTermsPage() }
            Text(settings.versionText, Modifier.padding(16.dp))
        }
    }

    @Composable
    private fun Item(label: String, checked: Boolean? = null, detail: String = "", onClick: () -> Unit) {
        Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically) {
            Text(label, Modifier.weight(1f))
            if (detail.isNotEmpty()) Text(detail)
            if (checked != null) Switch(checked, { onClick() })
        }
    }
}
