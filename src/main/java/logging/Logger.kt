package logging

import android.content.Context
import android.util.Log

/**
 * Debug log lines, and the app's saved values in the "CMS_SHARED_PREFERENCES" preferences ("0" when a string is unset).
 */
object Logger {
    @JvmStatic
    fun log(tag: String?, message: String) {
        Log.d(tag, message)
    }

    private fun prefs(context: Context) = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    @JvmStatic
    fun saveString(context: Context, value: String?, key: String) = prefs(context).edit().putString(key, value).apply()

    @JvmStatic
    fun getPreference(context: Context, key: String): String = prefs(context).getString(key, "0").toString()

    @JvmStatic
    fun readBooleanPreference(context: Context, key: String) = prefs(context).getBoolean(key, false)

    @JvmStatic
    fun clearPreference(context: Context, key: String) = prefs(context).edit().remove(key).apply()
}
