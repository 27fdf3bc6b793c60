/*
 * Handles a theme choice from the appearance screen: it logs the mode, applies it with
 * AppUtils.applyTheme, starts EmptyActivity, then calls finishAffinity so the activities below it
 * in the task with the same affinity close.
 */
package app.category

import android.content.Intent
import app.telnevik.android.ui.activities.EmptyActivity
import app.ui.common.LoginResultHolder
import utils.AMSUtils
import utils.AppUtils

class StartMainActivityHandler(private val fragment: AppearanceFragment) : (LoginResultHolder.ThemeMode) -> Unit {
    override fun invoke(themeMode: LoginResultHolder.ThemeMode) {
        AMSUtils.logMessage("------------------$themeMode")
        AppUtils.applyTheme(themeMode, fragment.requireContext())
        fragment.startActivity(Intent(fragment.requireContext(), EmptyActivity::class.java))
        fragment.requireActivity().finishAffinity()
    }
}
