package app.ads

import app.category.SplashFragment
import app.telnevik.android.network.response.settingsResponse.AppMonetizationData
import app.telnevik.android.network.response.settingsResponse.SettingsResponse

/**
 * Runs after an app-open ad of the splash: the next app-open ad, or home after the last one.
 */
class AdShowCallback(
    val index: Int,
    val response: SettingsResponse,
    val splashFragment: SplashFragment,
    val list: MutableList<AppMonetizationData>
) : Function0<Unit> {
    override fun invoke() {
        // index is the ad just shown: with 3 entries, index 0 or 1 shows the next and index 2 goes
        // home.
        if (index + 1 < list.size) {
            splashFragment.showAppOpenAd(index + 1, list, response)
        } else {
            splashFragment.openHomeFragment()
        }
    }
}
