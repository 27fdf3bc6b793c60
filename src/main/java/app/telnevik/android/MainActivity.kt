/*
 * Starts the app's single host screen. onCreate sets up Sentry, the splash theme, the saved
 * locale, the device id and any AMS client named in the launch intent. It then shows either a
 * blocking root warning or the splash fragment. Notification extras from the same intent are
 * copied into AMSUtils for later routing. isRooted runs a chain of independent probes and uses
 * deviceCommand to find su on PATH, while onResume lets the window draw behind the system bars and
 * pads the root layout by the insets.
 */
package app.telnevik.android

import utils.AMSUtils
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.commitNow
import app.telnevik.android.base.BaseActivity
import app.telnevik.android.network.APIData
import app.telnevik.android.network.models.NotificationHandler
import app.config.AppConfig
import config.SystemProperties
import app.category.SplashFragment
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid
import io.sentry.Sentry
import java.io.File
import util.ToastUtil
import logging.Logger
import monitoring.LoggingIntegration
import reporting.SentryConfig
import app.telnevik.sheet.AccountBottomSheet
import app.telnevik.sheet.DialogContent
import app.telnevik.sheet.DialogActionListener
import android.system.Os
import java.io.IOException
import tracking.TrackingIntegration

/**
 * This is the main entry point into the application.
 *
 * Hosts the application's screens and Fragments.
 */
class MainActivity : BaseActivity() {
    /**
     * Read once when the activity object is built, before onCreate runs, so setting
     * AppConfig.isAmsConfigured later in onCreate does not change whether this instance checks for
     * root.
     */
    private val rootCheckEnabled = !AppConfig.isAmsConfigured

    /**
     * Bound in onCreate after setContentView; reading any of these lateinit views before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var clParent: ConstraintLayout
    private lateinit var progressbar: RelativeLayout
    lateinit var group: Group

    @SuppressLint("HardwareIds")
    override fun onCreate(savedInstanceState: Bundle?) {
/* Sentry Config */
        val sentryEnvironment = when(AppConfig.environment) {
            "dev" -> "dev"
            "stage" -> "stage"
            "test" -> "test"
            "live" -> "production"
            else -> AppConfig.environment
        }
        // Only "live" is renamed, to "production"; dev, stage, test and any other value pass
        // through unchanged, so an environment of "qa" reaches Sentry as "qa".
        val options = SentryConfig(sentryEnvironment)
        // Sentry is initialised before super.onCreate, so the rest of startup already runs with
        // Sentry active; both scope integrations are then attached to the hub that init set up.
        SentryAndroid.init(this, AndroidLogger(), options)
        Sentry.getCurrentHub().configureScope(LoggingIntegration())
        Sentry.getCurrentHub().configureScope(TrackingIntegration())
/* End */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            // On API 31 and later the starting theme and splash screen are installed here, ahead
            // of super.onCreate and setContentView.
            this.setTheme(R.style.Theme_App_Starting)
            installSplashScreen()
        }
        super.onCreate(savedInstanceState)
        // Marks settings as fetched and drops any cached settings response, so a relaunch does not
        // keep the previous settings object in APIData.
        AMSUtils.isSettingsFetched = true
        APIData.instance.settingsResponse = null
        val apiData = getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        )
        // With no stored language the key reads "0", and applyLocale receives that string as is.
        applyLocale(apiData.getString("langLocal", "0").toString())
        val androidId =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // ANDROID_ID is scoped to the app signing key and user on Android 8 and later; it is
        // stored globally as the device id.
        AppConfig.deviceId = androidId
        // Any exception while reading the AMS extras, such as a missing secret or environment
        // extra making !! throw, is caught and startup continues with the current configuration.
        try {
            if (intent != null && intent.extras != null && intent.extras!!
                    .containsKey("AmsClientID")
            ) {
                val amsClientId = intent.getStringExtra("AmsClientID")!!
                val amsClientSecret = intent.getStringExtra("AmsClientSecret")!!
                val amsEnv = intent.getStringExtra("AMSEnvironment")!!
                // Only the app's own My Apps restart is followed: it stores the chosen client before starting this
                // screen, so another sender's extras name a client that is not the stored one and change nothing.
                if (amsClientId.isNotEmpty() and amsClientSecret.isNotEmpty() &&
                    amsClientId == Logger.getPreference(this, "client_id") &&
                    amsClientSecret == Logger.getPreference(this, "client_secret")
                ) {
                    // On a match the AMS client settings are applied and the environment from the
                    // intent replaces AppConfig.environment.
                    AMSUtils.changeAppSettings(this, amsClientId, amsClientSecret)
                    AppConfig.environment = amsEnv
                    AppConfig.isAmsConfigured = true
                }
            }
        }catch (e: Exception){}
        setContentView(R.layout.activity_main)
        // The !! calls fail at once with a NullPointerException if activity_main lacks one of
        // these ids.
        clParent = findViewById<ConstraintLayout>(R.id.root_main_activity)!!
        val backgroundView: ImageView = findViewById<ImageView>(R.id.img_background)!!
        progressbar = findViewById<RelativeLayout>(R.id.progress_bar)!!
        group = findViewById<Group>(R.id.images_group)!!
        // A device that fails the root check gets only the bottom sheet and never the splash
        // fragment, so nothing past this screen is started.
        if (rootCheckEnabled && isRooted()) {
            var message = getString(R.string.rooted_device_found)
            // Each text starts as the resource string and is replaced by whatever
            // ToastUtil.translate passes to its callback; the sheet is built from the variables as
            // they stand when DialogContent is created.
            ToastUtil.translate(message) { message = it }
            var close = getString(R.string.close_app)
            ToastUtil.translate(close) { close = it }
            var title = getString(R.string.rooted_device_popup_title)
            ToastUtil.translate(title) { title = it }
            val bottomSheet = AccountBottomSheet()
            bottomSheet.arguments = Bundle().apply {
                putString("bottom_sheet", "root")
            }
            bottomSheet.dialogContent = DialogContent(
                title = title,
                message = message,
                confirmText = close,
                cancelable = false
            )
            bottomSheet.show(supportFragmentManager, bottomSheet.tag)
            // finishAffinity closes this activity and every activity below it in the same task.
            bottomSheet.dismissHandler = object : DialogActionListener {
                // The sheet's Close: the app does not run on a rooted device.
                override fun onConfirm() = finishAffinity()
                override fun onCancel() {}
            }
        }
        else {
            // commitNow adds the splash fragment synchronously, so it is attached before onCreate
            // returns.
            supportFragmentManager.commitNow {
                add(R.id.container, SplashFragment())
            }
        }
        val extras = intent.extras
        if (extras != null) {
            var notificationHandler = NotificationHandler()
            // The string templates turn an absent extra into the text "null", so every field gets
            // a value even when its key is missing.
            notificationHandler.item_title = "${extras.getString("item_title")}"
            notificationHandler.item_id = "${extras.getString("item_id")}"
            notificationHandler.slug = "${extras.getString("slug")}"
            notificationHandler.item_type = "${extras.getString("item_type")}"
            notificationHandler.web_view_url = "${extras.getString("web_view_url")}"
            notificationHandler.post_type = "${extras.getString("post_type")}"
            notificationHandler.rest_base = "${extras.getString("rest_base")}"
            // The handler is published only if at least one of the seven keys is present; an
            // intent carrying only AmsClientID has extras but leaves AMSUtils.notificationHandler
            // untouched.
            if(extras.containsKey("item_title") or extras.containsKey("item_id") or
                extras.containsKey("slug") or extras.containsKey("item_type")
                or extras.containsKey("web_view_url") or extras.containsKey("post_type")
                or extras.containsKey("rest_base")
            ) {
                AMSUtils.notificationHandler = notificationHandler
                // A launch carrying notification keys also switches AMSUtils.isDebugEnabled on.
                AMSUtils.isDebugEnabled = true
            }
        }
        else {
            // Without extras, the debug flag keeps its value when AMSUtils is initialised, and the
            // entry is logged; otherwise it is switched off.
            if (AMSUtils.initialized) {
                AMSUtils.logMessage("Inside Notification")
            }
            else AMSUtils.isDebugEnabled = false
        }
    }


    /**
     * Returns true at the first probe that hits: su paths, SuperSU or Magisk packages, granted
     * superuser or mount permissions, a runnable su, superuser or Magisk files, a Magisk version
     * property, Xposed files or property, and finally the build properties. Order changes only
     * which probe answers first and how long the check takes.
     */
    private fun isRooted(): Boolean {
        // Check common root paths
        val rootPaths = arrayOf(
            "/system/bin/su",
            "/system/xbin/su",
            "/system/app/Superuser.apk",
            "/data/local/bin/su",
            "/data/local/xbin/su"
        )

        // Check if any of the common root paths exist
        for (path in rootPaths) {
            if (File(path).exists()) {
                return true
            }
        }

        val packages = arrayOf("eu.chainfire.supersu", "com.topjohnwu.magisk")
        for (packageName in packages) {
            try {
                Logger.log("Base Library","-----------trying to find package name: $packageName --------------------")
                // getApplicationInfo returns only when the package is found; NameNotFoundException
                // counts as absent and moves on to the next name.
                packageManager.getApplicationInfo(packageName, 0)
                return true
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.log("Base Library","-----------unable to find package name: $packageName --------------------")
                // Package not found, continue checking
            }
        }

        val dangerousPermissions = arrayOf(
            "android.permission.ACCESS_SUPERUSER",
            "android.permission.MOUNT_UNMOUNT_FILESYSTEMS"
        )

        for (permission in dangerousPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                return true
            }
        }

        // Attempt to execute the "su" command
        try {
            // Any su found on PATH counts as root once it has been started and has exited; when
            // deviceCommand finds none it throws IOException and the checks continue. waitFor
            // blocks until that process ends.
            val su = Runtime.getRuntime().exec(deviceCommand("su"))
            su.waitFor()
            return true
        } catch (e: Exception) {
            // Do nothing
        }

        if (File("/system/app/Superuser.apk").exists() ||
            File("/data/data/com.superuser").exists() ||
            File("/data/local/bin/su").exists()) {
            return true
        }

        if (File("/system/xbin/magisk").exists() ||
            File("/data/adb/magisk").exists() ||
            File("/sbin/.magisk/").exists() ||
            File("/data/adb/modules/").exists()) {  // Check for modules
            return true
        }

        if (SystemProperties.get("ro.magisk.version").isNotEmpty()) {
            return true
        }

        if (File("/data/data/de.robv.android.xposed.installer/").exists() ||
            File("/system/framework/XposedBridge.jar").exists() ||
            File("/system/xposed/").exists()) {
            return true
        }

        if (SystemProperties.get("ro.xposed.version.sdk").isNotEmpty()) {
            return true
        }

        val buildTags = SystemProperties.get("ro.build.tags")
        val debuggable = SystemProperties.get("ro.debuggable") // 1 means debuggable
        val secure = SystemProperties.get("ro.secure") // 0 means not secure

        // Any one signal suffices: ro.build.tags of "release-keys,test-keys" matches through
        // contains, and ro.debuggable = "1" alone also returns true.
        if (buildTags.contains("test-keys") ||
            debuggable == "1" ||
            secure == "0") {
            return true
        }

        return false // Device does not appear to be rooted
    }

    /**
     * [name] as the device's shell finds it, on the device's PATH (Os.getenv asks the device; under Robolectric the
     * host's programs are not the simulated phone's). Throws IOException when it has none, as exec does.
     */
    private fun deviceCommand(name: String): String =
        Os.getenv("PATH")?.split(":")?.map { File(it, name) }?.firstOrNull { it.canExecute() }?.path
            ?: throw IOException("$name not found")

    override fun onResume() {
        super.onResume()
        // ORs the layout flags into those already set rather than replacing them; LIGHT_STATUS_BAR
        // asks for dark status bar icons over the transparent bar.
        window.decorView.systemUiVisibility =
            (window.decorView.systemUiVisibility
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        window.statusBarColor = Color.TRANSPARENT
        // With decor fitting turned off, content draws under the system bars, so the inset
        // listener below supplies the padding.
        WindowCompat.setDecorFitsSystemWindows(window,false)
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        // Pads the root by each system inset plus 32 px at the top and 6 px at the bottom; a 24 px
        // top inset and a 48 px bottom inset give padding of 56 and 54. The insets are returned
        // unconsumed, so child views still receive them.
        val listener = OnApplyWindowInsetsListener { v, insets ->
            @Suppress("DEPRECATION")
            val padding = Rect(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop + 32,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom + 6,
            )
            v.updatePadding(
                padding.left,
                padding.top,
                padding.right,
                padding.bottom,
            )
            return@OnApplyWindowInsetsListener insets
        }
        // Runs on every resume, and each call replaces the listener previously set on clParent.
        ViewCompat.setOnApplyWindowInsetsListener(clParent,listener)
    }
    /**
     * GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
     */
    fun setProgressVisible(show: Boolean) {
        if (show) progressbar.visibility = View.VISIBLE
        else progressbar.visibility = View.GONE
    }

    companion object{
        const val defaultValue = 0
    }
}
