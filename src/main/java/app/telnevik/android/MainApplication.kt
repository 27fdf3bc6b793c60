/*
 * Prepares process-wide state when the app starts. It opens the plain and encrypted preference
 * stores and copies the saved language choices from the CMS preferences into ToastUtil.
 */
package app.telnevik.android

import ams.EncryptedSharedPrefs
import android.content.Context
import android.content.SharedPreferences
import java.util.Locale
import util.ToastUtil
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

open class MainApplication : MultiDexApplication() {
    private lateinit var prefs: SharedPreferences
    lateinit var encryptedSharedPrefs: EncryptedSharedPrefs
    override fun onCreate()
    {
        super.onCreate()
        prefs = applicationContext.getSharedPreferences(
            "MY_NEW_PREFERENCES",
            Context.MODE_PRIVATE
        )
        encryptedSharedPrefs = EncryptedSharedPrefs(applicationContext)
        val clientId = prefs.getString("AMS_CLIENT_ID", "")
        val clientSecret = prefs.getString("AMS_CLIENT_SECRET", "")

        MultiDex.install(this)
        val myLocale = Locale.getDefault().language
        val apiData = getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        )
        // langLocal is copied as stored, including "0" when nothing has been saved.
        ToastUtil.langLocal = apiData.getString("langLocal", "0").toString()
        val savedDefaultLang = apiData.getString("defaultLang", "0").toString()
        // ToastUtil keeps its own defaultLang unless a language has been saved; "0" marks that
        // none was.
        if (savedDefaultLang != "0") {
            ToastUtil.defaultLang = savedDefaultLang
        }

    }
}
