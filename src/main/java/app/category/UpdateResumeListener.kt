/*
 * Checks the update info fetched on resume and restarts Play's immediate update flow only when one
 * is already under way.
 */
package app.category

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/** On each resume of the splash: an immediate update left half-done is taken up again. */
class UpdateResumeListener(private val manager: AppUpdateManager, private val fragment: SplashFragment) :
    OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        // Any other state does nothing here; unlike the start-up check, this path never calls
        // updateAppMonetizationData.
        if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            // The result goes to the same updateLauncher.
            manager.startUpdateFlowForResult(info, fragment.updateLauncher, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
        }
    }
}
