/*
 * Sends the signed-in user's account calls: password change, logout, account deletion and profile
 * update. Each call builds its headers from the token and runs through safeApiCall.
 */
package app.repository

import app.base.BaseRepository
import app.network.ApiService2

/** The signed-in user's calls; token is the user's "<token_type> <access_token>", every result a PagesResult. */
class ProfileRepository(val api: ApiService2) : BaseRepository() {

    /**
     * userId is not sent; only params and the token's headers reach the API.
     */
    suspend fun changePassword(userId: String, token: String, params: HashMap<String, String>) =
        safeApiCall { api.changePassword(buildHeaders(token), params) }

    suspend fun performLogoutUser(token: String) = safeApiCall { api.logout(buildHeaders(token)) }

    suspend fun deleteAccount(token: String) = safeApiCall { api.deleteAccount(buildHeaders(token)) }

    /**
     * As with changePassword, userId is not part of the request.
     */
    suspend fun updateUserDetails(userId: String, token: String, params: HashMap<String, String>) =
        safeApiCall { api.updateProfile(buildHeaders(token), params) }
}
