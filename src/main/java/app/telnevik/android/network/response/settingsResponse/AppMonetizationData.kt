/*
 * One ad setting: its position, status, type, Android unit id, custom size, script and the
 * locations it applies to.
 */
package app.telnevik.android.network.response.settingsResponse

/**
 * ad_position and location have non-null defaults, kept when the key is absent.
 */
data class AppMonetizationData(
    val ad_position: String = "",
    val adStatus: String? = null,
    val type: String? = null,
    val androidAdUnitId: String? = null,
    val custom_ad_width: String? = null,
    val custom_ad_height: String? = null,
    val androidAdCustomScript: String? = null,
    val location: ArrayList<Location> = ArrayList()
)

data class Location(val moduleName: String? = null, val item: String? = null, val adPosition: String? = null)
