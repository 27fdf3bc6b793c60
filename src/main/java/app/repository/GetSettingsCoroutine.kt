/*
 * Fetches settings using the default headers plus the master token.
 */
package app.repository

suspend fun SplashRepository.getSettings(token: String) = api.getSettings(buildHeaders().apply {
    put("AmsMasterToken", token)
})
