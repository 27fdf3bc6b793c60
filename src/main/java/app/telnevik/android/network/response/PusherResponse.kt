/*
 * Reply holding a Pusher token; SerializedName maps the snake_case JSON keys to camelCase
 * properties.
 */
package app.telnevik.android.network.response

import com.google.gson.annotations.SerializedName

data class PusherResponse(val token: PusherToken? = null)

data class PusherToken(
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("token_type") val tokenType: String? = null
)
