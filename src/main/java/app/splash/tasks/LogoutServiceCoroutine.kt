package app.splash.tasks

import app.config.AppConfig

suspend fun AdminViewModel.logoutServiceCoroutine() {

    // Headers are rebuilt on each call, so the current AppConfig token type and access token are
    // read at call time.
    val headers = hashMapOf(
        "Authorization" to AppConfig.tokenType + " ${AppConfig.adminToken}",
        "key" to "YOUR_API_KEY",
        "Content-Type" to "application/json",
        "X-App-Device-Type" to "android"
    )

    // Suspends until logOut returns; the result is then handed to logoutResult through setValue.
    logoutResult.setValue(api.logout(headers))
}
