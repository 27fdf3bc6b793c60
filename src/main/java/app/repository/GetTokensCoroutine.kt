package app.repository

import app.config.AppConfig

/**
 * The token request authenticates with the configured client secret.
 */
suspend fun SplashRepository.getTokens() = api.getTokens(headers().apply {
    put("AmsClientSecret", AppConfig.clientSecret)
})
