package app.category

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.telnevik.android.R
import app.ui.common.AppColors
import app.ui.common.LoginResultHolder.ThemeMode
import com.appmysite.baselibrary.appearance.AMSAppearanceView
import com.appmysite.baselibrary.webview.AMSWebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestApp
import java.net.URL
import java.util.Locale

/** Through HomeActivity against the CMS stand-in: settings rows, terms web view, appearance, language. */
@RunWith(RobolectricTestRunner::class)
class SettingsAppearanceLanguageTest {

    private val rows = listOf("Chat with us", "Push notifications", "Offline mode", "Language", "Site", "Appearance",
        "Terms and conditions")

    private fun screen() = TestApp.fragment?.javaClass?.simpleName

    private fun openSettings() {
        TestApp.home()
        TestApp.tap("Settings")
        TestApp.settle { screen() == "SettingsFragment" && "Appearance" in TestApp.texts() }
    }

    /** Whether a progress indicator (Compose ProgressBarRangeInfo) is on the current Activity's screen. */
    private fun showsProgress(): Boolean {
        fun has(n: SemanticsNode): Boolean =
            SemanticsProperties.ProgressBarRangeInfo in n.config || n.children.any(::has)
        // Each Compose root has its own semantics tree, so the whole View tree is walked and a bar
        // in any root counts.
        fun find(v: View): Boolean = (v is RootForTest && has(v.semanticsOwner.unmergedRootSemanticsNode)) ||
            (v is ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) })
        return find(TestApp.activity.window.decorView)
    }

    /**
     * Going through the dispatcher runs the registered back callbacks, such as web view history
     * and the fragment back stack.
     */
    private fun back() = (TestApp.activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()

    @After
    fun lightAgain() {
        // Theme and default locale are process-wide, so without this reset they would carry into
        // the next test.
        AppColors.currentTheme = ThemeMode.LIGHT       // the process's theme and locale, as a new process starts
        Locale.setDefault(Locale.US)
    }

    @Test
    fun settingsShowTheRowsTheSettingsEnableAndTermsOpenTheWebViewWithHistory() {
        TestApp.launch()
        openSettings()
        assertTrue(TestApp.texts().containsAll(rows))
        TestApp.tap("Push notifications")               // the system's notification settings of this app
        TestApp.settle { TestApp.otherIntents.any { it.action == "android.settings.APP_NOTIFICATION_SETTINGS" } }
        TestApp.tap("Offline mode")                     // on until switched off; the switch is stored
        // Switching off stores the string "false", not a boolean.
        assertEquals("false", TestApp.prefs().getString("offline_mode_enabled_in_app_settings", null))

        TestApp.tap("Terms and conditions")
        TestApp.settle { screen() == "WebViewFragment" }
        // The page sits beside the API, at apiUrl minus its trailing "api/" plus "web/terms".
        val terms = TestApp.apiUrl.removeSuffix("api/") + "web/terms"
        val browser = TestApp.activity.findViewById<AMSWebView>(R.id.custom_webview)!!.browser as WebView
        assertEquals(terms, browser.url)
        assertTrue(URL(terms).readText().isNotEmpty())  // the stand-in serves the page
        // Robolectric's WebView keeps no history of its own: the page as opened, then a link followed inside it
        shadowOf(browser).pushEntryToHistory(terms)
        shadowOf(browser).pushEntryToHistory("$terms?page=2")
        back()
        // With history, back steps the web view to the first entry and stays on the screen.
        TestApp.settle { browser.url == terms }
        assertEquals("WebViewFragment", screen())
        back()                                          // no history left: back leaves the web view
        TestApp.settle { screen() == "SettingsFragment" }

        // With offline mode off, the terms URL empty and the support module off, the three rows
        // checked below are hidden.
        TestApp.cmsWith("settings.general.enable_offline_mode" to 0, "settings.general.website_terms_conditions_page_url"
            to "", "settings.billing.subscription_add_ons.customer_support_modules.status" to 0)
        TestApp.launch()
        openSettings()
        assertFalse(TestApp.texts().any { it in listOf("Chat with us", "Offline mode", "Terms and conditions") })

        // permissions without a camera flag, web-view ads on with none listed: the page still opens
        TestApp.cmsWith("settings.androidPermissions" to mapOf("isEnableContactsPermission" to 0),
            "settings.app_monetization.android.webViewToggle" to 1)
        TestApp.launch()
        openSettings()
        TestApp.tap("Terms and conditions")
        TestApp.settle { screen() == "WebViewFragment" &&
            (TestApp.activity.findViewById<AMSWebView>(R.id.custom_webview)!!.browser as WebView).url == terms }
        // The default CMS settings are restored for what runs next.
        TestApp.cms()
    }

    @Test
    fun darkAppearanceRestartsIntoHomeInDarkAndStaysOnTheNextStart() {
        TestApp.launch()
        openSettings()
        TestApp.tap("Appearance")
        TestApp.settle { screen() == "AppearanceFragment" }
        val before = TestApp.activity
        TestApp.tap("Dark")
        // A theme change passes through EmptyActivity and then starts a new HomeActivity while the
        // old one finishes.
        TestApp.settle { TestApp.activity.javaClass.simpleName == "EmptyActivity" }
        TestApp.settle { TestApp.activity.javaClass.simpleName == "HomeActivity" && TestApp.activity !== before }
        assertTrue(before.isFinishing)
        assertEquals("Dark", TestApp.prefs().getString("appTheme", null))
        assertEquals(ThemeMode.DARK, AppColors.currentTheme)
        TestApp.settle { screen() == "SettingsFragment" && "Appearance" in TestApp.texts() } // back on the settings tab
        TestApp.tap("Appearance")
        TestApp.settle { screen() == "AppearanceFragment" }
        val view = TestApp.activity.findViewById<AMSAppearanceView>(R.id.ams_appearance_view)
        assertEquals(AppColors.darkBackground, view!!.s)  // the screen draws in the dark palette

        AppColors.currentTheme = ThemeMode.LIGHT        // a new process...
        TestApp.launch()
        TestApp.home()
        assertEquals(ThemeMode.DARK, AppColors.currentTheme) // ...starts dark from the stored choice
    }

    @Test
    fun anotherLanguageDownloadsItsModelRestartsIntoHomeAndAppliesOnTheNextStart() {
        TestApp.launch()
        openSettings()
        TestApp.tap("Language")
        TestApp.settle { "Deutsch" in TestApp.texts() }
        TestApp.tap("Deutsch")
        TestApp.settle { "Confirm change" in TestApp.texts() }
        TestApp.tap("Continue")
        TestApp.settle { TestApp.activity.javaClass.simpleName == "EmptyActivity" }
        TestApp.settle { showsProgress() }              // the download screen's bar runs on for about 41 s
        // The 60 s limit leaves room over the roughly 41 s bar.
        TestApp.settle(60_000) { TestApp.activity.javaClass.simpleName == "HomeActivity" }
        // langLocal holds the language code and languageName the English name, and "0" is this
        // test's default when a key is missing.
        assertEquals("de", TestApp.prefs().getString("langLocal", "0"))
        assertEquals("German", TestApp.prefs().getString("languageName", "0"))

        TestApp.launch()
        TestApp.home()
        assertEquals("de", Locale.getDefault().language)
    }
}
