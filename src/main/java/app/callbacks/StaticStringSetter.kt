/*
 * Each call overwrites AppConfig.apiToken with the given token.
 */
package app.callbacks

import app.config.AppConfig

object StaticStringSetter : (String) -> Unit {
    override fun invoke(token: String) {
        AppConfig.apiToken = token
    }
}
