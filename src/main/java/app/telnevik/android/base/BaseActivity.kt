/*
 * Base class for activities that logs each lifecycle step under the concrete subclass name and
 * offers applyLocale for switching language and layout direction. applyLocale acts only when the
 * network is available. It falls back to a stored default language, then updates the default
 * locale, this activity's resources and window direction, and the shared RTL flags that other code
 * reads.
 */
package app.telnevik.android.base

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.PersistableBundle
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import utils.AppUtils
import utils.changeLanguage
import logging.Logger
import app.ui.common.LoginResultHolder
import utils.AMSUtils
import java.util.Locale

abstract class BaseActivity : AppCompatActivity() {

    /**
     * An empty or "0" language means the saved default is used, and if that is also empty or "0"
     * nothing changes. For example, applyLocale("") with "ar" saved applies Arabic and sets both
     * RTL flags to true.
     */
    fun applyLocale(language: String) {
        if (AMSUtils.isNetworkAvailable(this)) {
            var savedDefaultLang =
                getSharedPreferences("CMS_SHARED_PREFERENCES", Activity.MODE_PRIVATE)
                    .getString("defaultLang", "0").toString()
            var lang = language
            if (language.isEmpty() || language == "0") {
                lang = savedDefaultLang
            }

            if (lang.isNotEmpty() && lang != "0") {
                // the completion result is not needed here
                changeLanguage(lang) { }
                val locale = Locale(lang)
                val resources: Resources = this.resources
                val displayMetrics: DisplayMetrics = resources.displayMetrics
                Locale.setDefault(locale)
                val configuration: Configuration = resources.configuration
                configuration.setLayoutDirection(locale)
                // Pushes the new locale into this activity's resources so that later string and
                // layout lookups use it.
                resources.updateConfiguration(configuration, displayMetrics)
                if (configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    // Mirrors the direction onto the window's root view as well as the
                    // configuration.
                    window.decorView.layoutDirection =
                        View.LAYOUT_DIRECTION_RTL
                    // Both flags are kept in step and are written only when a language is actually
                    // applied.
                    AppUtils.isRtl = true
                    LoginResultHolder.isRtl = true
                } else {
                    AppUtils.isRtl = false
                    LoginResultHolder.isRtl = false
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        Logger.log(this::class.java.name, "CREATED")
    }

    /**
     * Each lifecycle override calls super first and then logs its step.
     */
    override fun onStart() {
        super.onStart()
        Logger.log(this::class.java.name, "STARTED")
    }

    override fun onResume() {
        super.onResume()
        Logger.log(this::class.java.name, "RESUMED")
    }

    override fun onPause() {
        super.onPause()
        Logger.log(this::class.java.name, "PAUSED")
    }

    override fun onStop() {
        super.onStop()
        Logger.log(this::class.java.name, "STOPPED")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log(this::class.java.name, "DESTROYED")
    }

    /**
     * Logs the result and then hands it to the default handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val appName = AMSUtils.appName
        Logger.log("Base Activity", "Inside Activity Result home")
        super.onActivityResult(requestCode, resultCode, data)
    }
}
