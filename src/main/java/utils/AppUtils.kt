package utils

import android.content.Context
import app.telnevik.android.network.response.settingsResponse.SettingsResponse
import app.ui.common.AppColors
import app.ui.common.LoginResultHolder.ThemeMode
import colors.ColorGradient
import colors.ColorSpec
import logging.Logger
import util.ToastUtil

/**
 * The app's state read from the settings and the device: offline mode, layout direction, insets, theme, and the
 * colours of the settings as gradients.
 */
object AppUtils {
    @JvmField var isOfflineEnabled = false
    @JvmField var databaseEnabled = true
    @JvmField var isRtl = false
    @JvmField var titleBarHeight = 0
    @JvmField var bottomInset = 0
    @JvmField val actionsContainer = HashMap<String?, String?>()

    /** Offline mode is on when the settings offer it and the user has not switched it off ("0": never set). */
    fun applySettings(settings: SettingsResponse?, context: Context) {
        val offline = Logger.getPreference(context, "offline_mode_enabled_in_app_settings")
        // enable_offline_mode 1 turns offline mode on only if the preference is "true" or "0". Any
        // other stored value, or null settings, keeps it off.
        isOfflineEnabled = settings?.general?.enable_offline_mode == 1 && (offline == "true" || offline == "0")
        // Any stored value other than "Dark" or "Default", including none, gives LIGHT.
        AppColors.currentTheme = when (Logger.getPreference(context, "appTheme")) {
            "Dark" -> ThemeMode.DARK
            "Default" -> ThemeMode.DEFAULT
            else -> ThemeMode.LIGHT
        }
    }

    /** Saves the chosen theme (read back by applySettings and the appearance screen) and makes it current. */
    fun applyTheme(mode: ThemeMode, context: Context) {
        // These names must match the ones applySettings reads back.
        val name = when (mode) {
            ThemeMode.DARK -> "Dark"
            ThemeMode.DEFAULT -> "Default"
            ThemeMode.LIGHT -> "Light"
        }
        Logger.saveString(context, name, "appTheme")
        AppColors.currentTheme = mode
    }

    /** The app keeps no list of titles to fetch translated for a language: the callback hears that none came. */
    fun fetchTranslations(lang: String, callback: RequestTitles) = callback.onComplete(null, false, lang)

    /**
     * apply() writes to disk asynchronously, but the new value is visible in memory at once.
     */
    fun saveNetworkStatus(context: Context, status: Boolean) =
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putBoolean("networkStatus", status).apply()

    fun hasNetwork(context: Context) = Logger.readBooleanPreference(context, "networkStatus")

    /** A solid fill of one colour given as "#RRGGBB" and its alpha as text ("1"). */
    fun solidGradient(hex: String, alpha: String) = ColorGradient().apply {
        colors = listOf(ColorSpec().apply {
            this.hex = hex
            // An alpha that does not parse as a number, e.g. "half", falls back to 1, which is
            // opaque.
            this.alpha = alpha.toFloatOrNull() ?: 1f
        })
        type = 1
    }

    /** A settings colour object's app_data ("#RRGGBB") as a solid fill; null when the settings give none. */
    fun toGradient(appData: String?): ColorGradient? = appData?.let { solidGradient(it, "1") }
}

/** Switches the translator (ToastUtil.translate) to a language; there are no titles to load for it. */
fun changeLanguage(lang: String, onDone: (Boolean) -> Unit) {
    ToastUtil.langLocal = lang
    // false: no titles were loaded.
    onDone(false)
}
