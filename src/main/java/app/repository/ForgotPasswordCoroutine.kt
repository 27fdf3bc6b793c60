/*
 * Asks the API to start password recovery for the given email address.
 */
package app.repository

suspend fun LoginRepository.forgotPassword(token: String, email: String) = api.lostPassword(buildHeaders("", token), hashMapOf(
    "email_address" to email
))
