/*
 * Reacts to the settings request result during splash. On success it stores the settings JSON
 * under "settingsData", reloads and saves it through APIData, and may switch the default language
 * before moving on to checkForUpdates or applyLanguage. On failure, a 419 invalid-master-token
 * error reloads the token. Any other failure falls back to cached settings when present, or to the
 * no-internet screen. A null or unmatched result also opens the no-internet screen.
 */
package app.category

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.Observer
import app.network.PagesResult
import logging.Logger
import app.telnevik.android.network.APIData
import util.ToastUtil
import utils.AMSUtils
import com.google.gson.Gson

class SettingsObserver(private val fragment: SplashFragment) : Observer<PagesResult<*>?> {
    override fun onChanged(value: PagesResult<*>?) {
        when (value) {
            is PagesResult.PagesSuccess -> {
                Logger.clearPreference(fragment.requireContext(), "settingsData")
                APIData.instance.settingsResponse = null
                val settingsJson = Gson().toJson(value.data)
                // "settingsData" is the same key the failure branch checks to decide whether
                // cached settings exist.
                Logger.saveString(fragment.requireContext(), settingsJson, "settingsData")
                APIData.instance.settingsResponse = null
                val response = APIData.instance.getSettings(fragment.requireContext())
                APIData.instance.saveSettings(response)
                try {
                    // Language handling runs only when a default language exists and the
                    // language-support add-on has status exactly 1. Otherwise startup goes
                    // straight to checkForUpdates.
                    if(response?.general?.default_language != null && response?.billing?.subscription_add_ons?.language_support_feature != null && response.billing!!.subscription_add_ons!!.language_support_feature!!.status == 1){
                        // Takes the part before the first underscore: "en_US" gives "en", and a
                        // value with no underscore is kept whole.
                        val defLang = response.general!!.default_language!!.split("_")[0]
                        val savedLang = Logger.getPreference(fragment.requireContext(), "defaultLang")
                        // "0" is the not-saved value. Example: saved "fr", new "en" clears both
                        // language keys, saves "en" and stores the language name only if it is
                        // non-empty.
                        if (savedLang == "0" || defLang != savedLang) {
                            AMSUtils.logMessage("Default Language set -- $defLang")
                            Logger.clearPreference(fragment.requireContext(), "defaultLang")
                            Logger.clearPreference(fragment.requireContext(), "defLanguageName")
                            Logger.saveString(fragment.requireContext(), defLang, "defaultLang")
                            ToastUtil.defaultLang = defLang
                            val defLanName = fragment.loadDefaultLanguage()
                            if (defLanName.isNotEmpty())
                                Logger.saveString(fragment.requireContext(), defLanName, "defLanguageName")
                        }
                        APIData.instance.loadLanguageData(fragment.requireContext())
                        val savedLanLocal = Logger.getPreference(fragment.requireContext(), "langLocal")
                        // A saved "langLocal" means a language is already chosen, so startup
                        // continues. Otherwise defLang is applied and ReloadCallback takes over.
                        if (savedLanLocal != "0" && savedLanLocal.isNotEmpty()) {
                            AMSUtils.logMessage("Language set")
                            fragment.checkForUpdates()
                        } else {
                            fragment.applyLanguage(defLang, ReloadCallback(fragment))
                        }
                    }else{
                        fragment.checkForUpdates()
                    }
                } catch (e: Exception) {
                    // Any error in the language steps still continues to checkForUpdates, so
                    // startup is not blocked.
                    fragment.checkForUpdates()
                    e.printStackTrace()
                }
            }

            is PagesResult.PagesFailure -> {
                // The message is compared case-insensitively. A null errorBody yields "null",
                // which never matches.
                if (value.errorCode == 419 && value.errorBody?.message.toString()
                        .equals("Unauthenticated. Invalid Master token.", true)
                ) {
                    fragment.viewModel.loadToken()
                } else {
                    val sharedInfo: SharedPreferences =
                        fragment.requireContext().getSharedPreferences(
                            "CMS_SHARED_PREFERENCES",
                            Context.MODE_PRIVATE
                        )
                    val settingsData = sharedInfo.getString(
                        "settingsData", "0"
                    )
                    // The cached "settingsData" must be present and not the "0" default before
                    // startup may continue without fresh settings.
                    if (settingsData.toString() != "0" && settingsData.toString().isNotEmpty()) {
                        fragment.checkForUpdates()
                    } else {
                        fragment.openNoInternetFragment()
                    }
                }
            }

            else -> {
                // Covers a null value and any other PagesResult type.
                fragment.openNoInternetFragment()
            }
        }
    }
}
