/*
 * Holds app-wide data in one shared instance. Settings are read lazily from the preferences and
 * then kept in memory. Login data, profile and bookmarks are read from the preferences on each
 * call. The maps and lists are in-memory handoffs between screens, and nothing here writes them to
 * disk.
 */
package app.telnevik.android.network

import android.content.Context
import app.config.AppConfig
import app.pages.PageItem
import app.telnevik.android.MainApplication
import app.telnevik.android.network.models.AttributeValues
import app.telnevik.android.network.models.login.LoginData
import app.telnevik.android.network.models.userProfile.ProfileData
import app.telnevik.android.network.response.GetAllPagesResponseList
import app.telnevik.android.network.response.settingsResponse.AppMonetizationData
import app.telnevik.android.network.response.settingsResponse.SettingsResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import util.ToastUtil

/**
 * The app's store: settings, login data, profile and bookmarks kept in the "CMS_SHARED_PREFERENCES" preferences as
 * JSON, the master token in the encrypted preferences, and the pages, posts and categories handed between screens.
 */
class APIData {
    /**
     * Once set, getSettings returns this copy and does not read the preferences again.
     */
    var settingsResponse: SettingsResponse? = null
    var cachedPosts: HashMap<String, GetAllPagesResponseList?> = HashMap()
    var attributeData: HashMap<String, AttributeValues> = HashMap()
    var pageList: HashMap<String, GetAllPagesResponseList> = HashMap()
    var subPageList: List<PageItem>? = null
    var categoryPages: List<PageItem>? = null
    var searchValue = ""
    var showPublishDate = 0
    var showAuthor = 0

    /**
     * Every preference read and write here goes to this private file.
     */
    private fun prefs(context: Context) = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    /**
     * Returns null when the key is absent; a stored string that is not valid JSON for type makes
     * Gson throw.
     */
    private fun <T> read(context: Context, key: String, type: Class<T>): T? =
        prefs(context).getString(key, null)?.let { Gson().fromJson(it, type) }

    fun getSettings(context: Context): SettingsResponse? {
        // When the preferences have no settings either, the field stays null and the next call
        // reads them again.
        if (settingsResponse == null) settingsResponse = read(context, "settingsData", SettingsResponse::class.java)
        return settingsResponse
    }

    /**
     * Only replaces the in-memory copy; the preferences are not written. Passing null makes the
     * next getSettings reread the preferences.
     */
    fun saveSettings(settings: SettingsResponse?) {
        settingsResponse = settings
    }

    /**
     * True only when the status is exactly 1; any missing link in the chain gives false.
     */
    fun hasLanguageSettings(context: Context) =
        getSettings(context)?.billing?.subscription_add_ons?.language_support_feature?.status == 1

    fun getMonetizationData(context: Context): ArrayList<AppMonetizationData>? = getSettings(context)?.appMonetizationData

    fun loadLanguageData(context: Context) {
        // Both values default to the string "0" when the key was never stored.
        ToastUtil.langLocal = prefs(context).getString("langLocal", "0").toString()
        ToastUtil.defaultLang = prefs(context).getString("defaultLang", "0").toString()
    }

    /**
     * The cast throws if the application context is not a MainApplication; a missing token gives
     * an empty string.
     */
    fun getMasterToken(context: Context): String =
        (context.applicationContext as MainApplication).encryptedSharedPrefs.prefs.getString("masterToken", "") ?: ""

    fun getLoginData(context: Context): LoginData? = read(context, "login_data", LoginData::class.java)

    fun getProfileData(context: Context): ProfileData? = read(context, "user_profile_data", ProfileData::class.java)

    /**
     * The JSON is stored as given, and apply writes it asynchronously.
     */
    fun saveProfileData(context: Context, json: String) = prefs(context).edit().putString("user_profile_data", json).apply()

    /**
     * An absent key gives a new empty map, so callers never receive null.
     */
    fun loadBookmarks(context: Context): HashMap<String, Boolean> =
        prefs(context).getString("bookmarks", null)
            ?.let { Gson().fromJson(it, object : TypeToken<HashMap<String, Boolean>>() {}.type) } ?: HashMap()

    fun saveBookmarks(bookmarks: HashMap<String, Boolean>, context: Context) =
        prefs(context).edit().putString("bookmarks", Gson().toJson(bookmarks)).apply()

    /** A category image is a full URL or a path on the app's site. */
    fun resolveImage(sourceFile: String?): String =
        if (sourceFile == null || sourceFile.startsWith("http")) sourceFile ?: "" else AppConfig.appUrl + sourceFile

    companion object {
        /**
         * A var, so it can be replaced; every caller reads whichever instance is current.
         */
        var instance = APIData()
    }
}
