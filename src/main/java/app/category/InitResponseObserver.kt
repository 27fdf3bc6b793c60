/*
 * Decides what the splash screen does after its init request returns. A success is re-serialized
 * and its _id and init_updated_at are compared with the settings stored on the device. When both
 * match, the splash fragment goes on to checkForUpdates; otherwise it reloads settings with the
 * master token. A 419 failure carrying the invalid-master-token message requests a new token, and
 * every other outcome, including a parse exception, reloads settings.
 */
package app.category

import android.annotation.SuppressLint
import androidx.lifecycle.Observer
import app.config.AppConfig
import app.telnevik.android.network.APIData
import app.telnevik.android.network.response.InitApiResponse
import app.network.PagesResult
import com.google.gson.Gson

class InitResponseObserver(private val fragment: SplashFragment) : Observer<Any?> {
    @SuppressLint("SuspiciousIndentation")
    override fun onChanged(value: Any?) {
        when (value) {
            is PagesResult.PagesSuccess<*> -> {
                // Round-tripping through JSON lets the data, whatever type it holds, be read back
                // as an InitApiResponse.
                val json = Gson().toJson(value.data)
                try {
                    if (json != null) {
                        // Compare the stored settings with the init response
                        val responseInit = Gson().fromJson(json, InitApiResponse::class.java)
                        val responseSetting = APIData.instance.getSettings(fragment.requireContext())
                        // All four values must be non-null and both pairs equal; for example,
                        // matching ids with differing init_updated_at values lead to a settings
                        // reload.
                        if (responseSetting?._id != null && responseSetting.init_updated_at != null
                            && responseInit?._id != null && responseInit.init_updated_at != null
                            && responseSetting._id == responseInit._id && responseSetting.init_updated_at == responseInit.init_updated_at) {
                            fragment.checkForUpdates()
                        } else {
                            fragment.viewModel.loadSettings(AppConfig.masterToken)
                        }
                    } else {
                        fragment.viewModel.loadSettings(AppConfig.masterToken)
                    }
                }catch (e:Exception) {
                    fragment.viewModel.loadSettings(AppConfig.masterToken)
                }

            }
            is PagesResult.PagesFailure -> {
                // An invalid master token is fetched again, any other failure reloads the settings
                if (value.errorCode != null && value.errorCode == 419 &&
                    value.errorBody?.message.toString().equals("Unauthenticated. Invalid Master token.", ignoreCase = true)) {
                    fragment.viewModel.loadToken()
                } else {
                    fragment.viewModel.loadSettings(AppConfig.masterToken)
                }
            }
            else -> {
                fragment.viewModel.loadSettings(AppConfig.masterToken)
            }
        }
    }
}
