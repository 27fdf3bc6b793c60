package app.telnevik.android

import android.content.pm.PackageInfo
import android.os.Looper
import androidx.core.os.bundleOf
import app.config.AppConfig
import app.telnevik.android.network.APIData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestApp
import java.time.Duration

/** Start-up through the launcher Activity against the CMS stand-in: splash chain, offline paths, launch routing. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    /**
     * Returns "0" when no settings are stored.
     */
    private fun storedSettings() = TestApp.prefs().getString("settingsData", "0")!!

    @Test
    fun freshStartStoresTokenAndSettingsAndLaterStartsUseThem() {
        // the forced-update check asks Play, which is not here: it fails and start-up goes on
        TestApp.cmsWith("settings.general.force_app_to_update_latest_version" to 1)
        TestApp.launch()
        TestApp.home()
        assertTrue(APIData.instance.getMasterToken(TestApp.app).isNotEmpty())
        assertTrue(storedSettings().contains("\"init_updated_at\""))
        assertEquals("en", TestApp.prefs().getString("defaultLang", "0"))

        // the timestamp is unchanged: the stored settings are kept, not fetched again
        val marked = storedSettings().replace("\"implementationVersion\":\"", "\"implementationVersion\":\"kept-")
        // If the key were missing, replace would change nothing and the check below would prove
        // nothing.
        assertTrue(marked.contains("kept-"))
        TestApp.prefs().edit().putString("settingsData", marked).commit()
        TestApp.launch()
        TestApp.home()
        assertEquals(marked, storedSettings())

        // offline with stored settings: the app goes on from them
        TestApp.launch(online = false)
        TestApp.home()
        TestApp.launch(online = false)                  // also when sent to the background meanwhile
        // Five seconds pass in the background before the app comes back.
        TestApp.inBackground { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) }
        TestApp.home()
    }

    @Test
    fun offlineWithNothingStoredShowsNoInternetAndRetryGoesOnOnceOnline() {
        TestApp.launch(online = false)
        TestApp.settle { TestApp.screen == "NoInternetFragment" }
        // The network comes back only after the error screen shows, so Retry is what moves
        // start-up on.
        TestApp.online(true)
        TestApp.tap("Retry")
        TestApp.home()
    }

    @Test
    fun consentThenLoginFirstSettingsRouteToThoseScreens() {
        TestApp.cmsWith(
            "settings.billing.subscription_add_ons.consent_form_feature.data.form_bool" to 1,
            "settings.general.login_settings.is_login_first_screen" to 1
        )
        TestApp.launch()
        TestApp.settle { TestApp.screen == "ConsentFragment" }
        TestApp.tap("Accept")
        TestApp.settle { TestApp.screen == "LoginFragment" }
        // Accepting stores consentData as "1".
        assertEquals("1", TestApp.prefs().getString("consentData", "0"))
    }

    @Test
    fun launchExtrasAreFollowedOnlyForTheStoredClientWhereAWrongSecretEndsOnTheErrorScreen() {
        // another app's extras name a client the app has not stored: they change nothing
        TestApp.launch(extras = bundleOf("AmsClientID" to "telnevik", "AmsClientSecret" to "wrong", "AMSEnvironment" to "elsewhere"))
        TestApp.home()
        // The environment stays "local" because the extras are ignored.
        assertEquals("local", AppConfig.environment)
        // My Apps stores the client it restarts into
        TestApp.prefs().edit().putString("client_id", "telnevik").putString("client_secret", "wrong").commit()
        TestApp.launch(extras = bundleOf("AmsClientID" to "telnevik", "AmsClientSecret" to "wrong", "AMSEnvironment" to "local"))
        TestApp.settle { TestApp.screen == "NoInternetFragment" }
        // A wrong secret leaves the master token empty.
        assertEquals("", APIData.instance.getMasterToken(TestApp.app))
    }

    @Test
    fun rootedDeviceGetsTheRootSheetWhoseCloseClosesTheApp() {
        // Installing this package makes start-up treat the device as rooted.
        shadowOf(TestApp.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.topjohnwu.magisk" })
        val main = TestApp.launch()
        TestApp.settle { "Rooted device" in TestApp.texts() }
        TestApp.tap("Close app")
        TestApp.settle { main.isFinishing }
    }
}
