package app.network

import app.telnevik.android.network.models.AllAppsModel
import app.telnevik.android.network.response.AllAppsResponse
import app.telnevik.android.network.response.LogOutResponse
import retrofit2.Response as e0_2
import retrofit2.http.Body
import retrofit2.http.HeaderMap as j_2
import retrofit2.http.POST as o_2

interface ApiService {
    /**
     * Returns e0_2 wrapping AllAppsResponse, not the bare body.
     */
    @o_2("user/user-app")
    suspend fun getUserApps(
        @j_2 header: Map<String, String>,
        @Body allAppsModel: AllAppsModel
    ): e0_2<AllAppsResponse>

    /**
     * Unlike ApiService2.logout, this uses "user/logout" and sends only headers.
     */
    @o_2("user/logout")
    suspend fun logout(
        @j_2 header: Map<String, String>
    ): e0_2<LogOutResponse>

}
