/*
 * Handles the outcome of a master-token request for SplashFragment. On success it takes the access
 * token, using an empty string when it is missing, saves it in encrypted preferences and
 * AppConfig, then asks the fragment's view model to load settings with it. A failure or any other
 * result opens the no-internet screen.
 */
package app.category

import androidx.lifecycle.Observer
import app.network.PagesResult
import app.config.AppConfig
import app.telnevik.android.MainApplication
import app.telnevik.android.network.response.MasterTokenResponse

class TokenResultObserver(private val fragment: SplashFragment) :
    Observer<PagesResult<*>> {
    override fun onChanged(result: PagesResult<*>) {
        when (result) {
            is PagesResult.PagesSuccess<*> -> {
                // The cast throws if the success payload is not a MasterTokenResponse.
                val masterToken = (result.data as MasterTokenResponse).access_token.orEmpty()
                val application =
                    fragment.requireContext().applicationContext as MainApplication
                application.encryptedSharedPrefs.editor
                    .putString("masterToken", masterToken).apply()
                AppConfig.masterToken = masterToken
                fragment.viewModel.loadSettings(masterToken)
            }
            is PagesResult.PagesFailure -> {
                fragment.openNoInternetFragment()
            }
            else -> {
                fragment.openNoInternetFragment()
            }
        }
    }
}
