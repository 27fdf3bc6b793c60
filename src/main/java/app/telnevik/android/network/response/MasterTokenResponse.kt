/*
 * The access token returned by the master token call, if any.
 */
package app.telnevik.android.network.response

data class MasterTokenResponse(val access_token: String? = null)
