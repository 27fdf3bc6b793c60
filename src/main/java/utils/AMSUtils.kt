/*
 * Holds app-wide settings and helpers in one singleton object. changeAppSettings swaps client
 * credentials and resets the cached session. setEnvironment picks the API base URLs in AppConfig.
 * The rest are small helpers for logging, checking the network and formatting dates. The object
 * has mutable fields but no locking, so callers share one unsynchronised state.
 */
package utils

import logging.Logger
import android.annotation.SuppressLint
import android.content.Context
import app.telnevik.android.MainApplication
import app.telnevik.android.base.AppDatabase
import app.telnevik.android.network.models.NotificationHandler
import app.config.AppConfig
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared settings and utility functions.
 *
 * Contains:
 * - Client credential updates
 * - Environment management (dev / test / stage / live)
 * - Common utility functions
 */
object AMSUtils {

    var isDebugEnabled: Boolean = true
    var appName: String = ""

    /**
     * setEnvironment and currentAppUrl work on the matching AppConfig fields, not on these.
     */
    var customApiUrl: String = ""
    var adminApiUrl: String = ""
    var appUrl: String = ""
    var apiToken: String = ""
    @JvmField var initialized: Boolean = false
    var notificationHandler = NotificationHandler()
    var isSettingsFetched: Boolean = true

    /**
     * Save new client credentials and clear cached data from the previous client session.
     * The credentials are only applied to the configuration when neither of them is "0".
     */
    @JvmStatic
    fun changeAppSettings(context: Context, clientId: String?, clientSecret: String?) {
        // The check compares against "0" only, so a null id and secret pass it and are written to
        // AppConfig as null. If only the secret is "0", for example, AppConfig keeps both old
        // values.
        if (clientId != "0" && clientSecret != "0") {
            AppConfig.clientId = clientId
            AppConfig.clientSecret = clientSecret
        }

        // Both values are saved to preferences even when they were kept out of AppConfig above.
        Logger.saveString(context, clientId, "client_id")
        Logger.saveString(context, clientSecret, "client_secret")

        val appContext = context.applicationContext as MainApplication
        // The master token and access token are cleared, and the session-bound preferences with
        // them. The language is reset to English, so the next client starts with no cached login
        // or locale.
        appContext.encryptedSharedPrefs.remove("masterToken")
        AppConfig.accessToken = ""
        Logger.clearPreference(context, "consentData")
        Logger.clearPreference(context, "multiSite")
        Logger.clearPreference(context, "TeldaRioName")
        Logger.saveString(context, "English", "defLanguageName")
        Logger.saveString(context, "en", "defaultLang")

        if (AppUtils.databaseEnabled) {
            // The table wipe is launched on the IO dispatcher and not awaited, so this method
            // returns before the database is empty.
            CoroutineScope(Dispatchers.IO).launch {
                AppDatabase.provider.getDatabase(context).clearAllTables()
            }
        }
    }

    fun currentAppUrl(): String {
        return AppConfig.appUrl
    }

    // ══════════════════════════════════════════════════════════
    //  Environment Management
    // ══════════════════════════════════════════════════════════

    /**
     * Set the API environment. Updates API URLs based on the selected environment.
     */
    fun setEnvironment(environment: String?) {
        // The current credentials are kept as the previous ones before the switch, even when the
        // environment turns out to be unknown.
        AppConfig.previousClientId = AppConfig.clientId
        AppConfig.previousClientSecret = AppConfig.clientSecret

        // All four cases set the same custom and admin URLs and differ only in appUrl. A null or
        // unrecognised value leaves every URL as it was.
        when (environment) {
            "dev" -> {
                AppConfig.customApiUrl = "https://custom.api.appbuilder.example/api/"
                AppConfig.adminApiUrl = "https://admin.appbuilder.example/api/"
                AppConfig.appUrl = "https://dev.app.appbuilder.example/"
            }
            "test" -> {
                AppConfig.customApiUrl = "https://custom.api.appbuilder.example/api/"
                AppConfig.adminApiUrl = "https://admin.appbuilder.example/api/"
                AppConfig.appUrl = "https://test.app.appbuilder.example/"
            }
            "stage" -> {
                AppConfig.customApiUrl = "https://custom.api.appbuilder.example/api/"
                AppConfig.adminApiUrl = "https://admin.appbuilder.example/api/"
                AppConfig.appUrl = "https://stage.app.appbuilder.example/"
            }
            "live" -> {
                AppConfig.customApiUrl = "https://custom.api.appbuilder.example/api/"
                AppConfig.adminApiUrl = "https://admin.appbuilder.example/api/"
                AppConfig.appUrl = "https://app.appbuilder.example/"
            }
        }
    }

    /**
     * Only prints the stack trace; nothing goes through Logger.
     */
    fun logException(exception: Exception) {
        exception.printStackTrace()
    }
    @JvmStatic
    fun logMessage(message: String) {
        // Every message here shares one fixed tag, so use logWithTag to keep a caller's own tag.
        Logger.log("CustomApp", message)
    }
    @JvmStatic
    fun logWithTag(tag: String?, message: String) {
        Logger.log(tag, message)
    }
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        // A missing active network or missing capabilities both count as offline.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        // Only Wi-Fi and cellular transports count, so a network with only another transport, such
        // as Ethernet, returns false.
        return capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) ||
               capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)
    }
    @SuppressLint("SimpleDateFormat")
    fun formatDate(dateString: String?): String? {
        // Null and empty input come back unchanged rather than as an error.
        if (dateString.isNullOrEmpty()) return dateString
        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            // A trailing "Z" becomes "+0000" so that the Z pattern, which expects a numeric
            // offset, can read a UTC suffix. An input ending in ".123Z" is parsed as ".123+0000".
            val date = inputFormat.parse(dateString.replace("Z", "+0000"))
            // The output uses the device's default time zone and locale and ends with a space, so
            // the shown day can differ from the UTC day.
            val outputFormat = SimpleDateFormat("d MMM yyyy ")
            date?.let { outputFormat.format(it) } ?: dateString
        } catch (e: Exception) {
            try {
                // This fallback has no milliseconds or zone. parse(String) ignores trailing text,
                // so any "+0000" is dropped and the time is read in the device's zone.
                val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                val date = inputFormat.parse(dateString.replace("Z", "+0000"))
                val outputFormat = SimpleDateFormat("d MMM yyyy ")
                date?.let { outputFormat.format(it) } ?: dateString
            } catch (e2: Exception) {
                e2.printStackTrace()
                // If both patterns fail, the original string is returned.
                dateString
            }
        }
    }
}
