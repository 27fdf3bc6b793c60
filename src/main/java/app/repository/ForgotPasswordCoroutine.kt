package app.repository

/**
 * The first header argument is empty; the token goes second.
 */
suspend fun LoginRepository.forgotPassword(token: String, email: String) = api.forgotPassword(headers("", token), hashMapOf(
    "email_address" to email
))
