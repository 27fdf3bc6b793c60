/*
 * Copies the saved login into the page fragment's view model. When the "isLoggedIn" flag in
 * CMS_SHARED_PREFERENCES is true, the token is set to "<token_type> <access_token>".
 */
package app.category

import android.content.Context
import android.content.SharedPreferences
import app.telnevik.android.network.APIData
import app.telnevik.android.network.models.login.LoginData

class LoginTokenSetter(private val fragment: PageDetailFragment) {
    fun run() {
        val sharedInfo: SharedPreferences = fragment.requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
        )
        val isLoggedIn = sharedInfo.getBoolean("isLoggedIn", false)
        if (isLoggedIn) {
            val loginData: LoginData? = APIData.instance.getLoginData(fragment.requireContext())
            // Kotlin templates print null as "null", so a missing loginData gives "null null".
            fragment.viewModel.token = "${loginData?.token_type} ${loginData?.access_token}"
        }
    }
}
