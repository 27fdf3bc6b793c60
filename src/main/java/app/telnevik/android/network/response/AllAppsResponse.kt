/*
 * A page of the admin's apps, each with its name, icon and client credentials, plus the total;
 * also the logout reply.
 */
package app.telnevik.android.network.response

data class AllAppsResponse(val data: ArrayList<AppData>? = null, val total: Int? = null)

data class AppData(
    val id: String? = null,
    val app_name: String? = null,
    val app_icon: String? = null,
    val client_id: String? = null,
    val client_secret: String? = null
)

data class LogOutResponse(val message: String? = null)
