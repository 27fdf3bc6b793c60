package app.network

import app.telnevik.android.network.models.AllAppsModel
import app.telnevik.android.network.response.AllAppsResponse
import app.telnevik.android.network.response.LogOutResponse
import hj.e0_2
import jj.j_2
import jj.o_2

interface ApiService {
    /**
     * Returns e0_2 wrapping AllAppsResponse, not the bare body.
     */
    @o_2("user/user-app")
    suspend fun getUserApps(
        @j_2 header: Map<String, String>,
        @jj.a_2 allAppsModel: AllAppsModel
    ): e0_2<AllAppsResponse>

    /**
     * Unlike ApiService2.logout, this uses "user/logout" and sends only headers.
     */
    @o_2("user/logout")
    suspend fun logout(
        @j_2 header: Map<String, String>
    ): e0_2<LogOutResponse>

}
