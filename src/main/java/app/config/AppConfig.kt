package app.config

/**
 * The app's settings: client credentials, API environment and URLs, and the tokens of the session. The URLs are set
 * per environment by AMSUtils.setEnvironment; an environment it has no branch for keeps the URLs given here.
 */
object AppConfig {
    @JvmField var defaultClientId = "telnevik"
    @JvmField var defaultClientSecret = "telnevik-secret"
    /**
     * clientId and clientSecret start as the defaults and are replaced when a multisite site is
     * picked. The previous pair starts empty.
     */
    @JvmField var clientId: String? = defaultClientId
    @JvmField var clientSecret: String? = defaultClientSecret
    @JvmField var previousClientId: String? = ""
    @JvmField var previousClientSecret: String? = ""
    @JvmField var environment = "live"
    @JvmField var isAmsConfigured = false

    @JvmField var customApiUrl = ""
    @JvmField var adminApiUrl = ""
    @JvmField var appUrl = ""

    @JvmField var deviceId: String? = ""
    /**
     * masterToken is reset when a site is picked, together with its copy in the encrypted store.
     */
    @JvmField var masterToken = ""
    @JvmField var tokenType = "Bearer"
    @JvmField var accessToken = ""
    @JvmField var adminToken = ""
    @JvmField var apiToken = ""
    @JvmField var userId = ""
    @JvmField var defaultLanguageTitle = "English"

    // The Pusher connection on which the admin's login arrives (LoginService): app key and websocket address.
    @JvmField var pusherKey = ""
    @JvmField var pusherHost = ""
    /**
     * Port 443 with TLS is the usual secure websocket setup.
     */
    @JvmField var pusherPort = 443
    @JvmField var pusherUseTls = true
}
