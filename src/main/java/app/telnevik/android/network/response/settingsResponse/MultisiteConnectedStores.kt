/*
 * One connected store of the multisite add-on: client credentials, name, parent flag and launch
 * display flags.
 */
package app.telnevik.android.network.response.settingsResponse

data class MultisiteConnectedStores(
    val client_id: String? = null,
    val secret: String? = null,
    val app_name: String? = null,
    val is_parent: Int? = null,
    val showOnFirstLaunch: Int? = null,
    val showOnEveryLaunch: Int? = null
)
