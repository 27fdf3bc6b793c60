/*
 * Reply bodies of the login, user verification, logout and forgot-password calls; fields default
 * to null, or false for status.
 */
package app.telnevik.android.network.models.login

data class LoginData(val token_type: String? = null, val access_token: String? = null, val message: String? = null)

data class VerifyUserData(val status: Boolean = false, val message: String? = null)

data class LogoutData(val message: String? = null)

data class ForgotPasswordData(val message: String? = null)
