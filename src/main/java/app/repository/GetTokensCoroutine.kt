/*
 * Requests a master token, sending the configured client secret, or empty if unset.
 */
package app.repository

import app.config.AppConfig

suspend fun SplashRepository.getTokens() = api.getMasterToken(buildHeaders().apply {
    put("AmsClientSecret", AppConfig.clientSecret.orEmpty())
})
