/*
 * When the isLoggedIn flag in the shared preferences is true, this builds an authorization value
 * from the stored login data (token type, a space, then the access token) and sets it on the
 * fragment's view model.
 */
package app.category

import android.content.Context

import app.telnevik.android.network.APIData

class BookmarkLoginHeaderSetter(val bookmarkFragment: BookmarkFragment){

    fun run() {
        if (bookmarkFragment.requireContext()
                .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean("isLoggedIn", false)
        ) {
            val loginData = APIData.instance.getLoginData(bookmarkFragment.requireContext())
            bookmarkFragment.viewModel.token = loginData?.token_type + " " + loginData?.access_token
        }
    }
}
