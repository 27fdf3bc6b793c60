package app.category

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * The splash's forced-update check: a newer version on Play starts Play's immediate update (its result comes back to
 * SplashFragment.updateLauncher); with none, start-up goes on.
 */
class UpdateSuccessListener(private val manager: AppUpdateManager, private val fragment: SplashFragment) :
    OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        // Both checks are needed. An update Play offers but does not allow as immediate falls to
        // the else branch, and start-up continues as though there were none.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            manager.startUpdateFlowForResult(info, fragment.updateLauncher, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
        } else {
            // With no update, or none allowed as immediate, start-up continues with the
            // monetization data.
            fragment.updateAppMonetizationData()
        }
    }
}
