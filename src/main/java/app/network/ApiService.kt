/*
 * Declares the two admin endpoints as suspend Retrofit calls that each take caller-supplied
 * headers. Both return Response, so callers see the status code and error body instead of an
 * exception on non-2xx replies.
 */
package app.network

import app.telnevik.android.network.models.AllAppsModel
import app.telnevik.android.network.response.AllAppsResponse
import app.telnevik.android.network.response.LogOutResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface ApiService {
    /**
     * Returns Response wrapping AllAppsResponse, not the bare body.
     */
    @POST("user/user-app")
    suspend fun getUserApps(
        @HeaderMap header: Map<String, String>,
        @Body allAppsModel: AllAppsModel
    ): Response<AllAppsResponse>

    @POST("user/logout")
    suspend fun logout(
        @HeaderMap header: Map<String, String>
    ): Response<LogOutResponse>

}
