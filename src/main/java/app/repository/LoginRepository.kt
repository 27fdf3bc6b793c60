package app.repository

import app.base.BaseRepository
import app.network.ApiService2

/** Sign-in calls (forgotPassword is its piece in this package); every result is a PagesResult. */
class LoginRepository(val api: ApiService2) : BaseRepository() {

    suspend fun verifyUser(password: String, email: String) =
        safeApiCall { api.verifyUser(buildHeaders(), hashMapOf("email_address" to email, "password" to password)) }

    /**
     * buildHeaders receives an empty first argument here with the token second, unlike the other
     * calls.
     */
    suspend fun userLogin(token: String, data: HashMap<String, Any>) = safeApiCall { api.login(buildHeaders("", token), data) }

    /**
     * Register sends the same email_address and password keys as verifyUser, plus username.
     */
    suspend fun registerUser(password: String, username: String, email: String) = safeApiCall {
        api.register(buildHeaders(), hashMapOf("username" to username, "email_address" to email, "password" to password))
    }

    /** token is the user's "<token_type> <access_token>". */
    suspend fun getUserProfile(token: String, userId: String) = safeApiCall { api.getProfile(buildHeaders(token)) }
}
