package app.network

import app.telnevik.android.network.models.login.ForgotPasswordData
import app.telnevik.android.network.models.login.LoginData
import app.telnevik.android.network.models.login.LogoutData
import app.telnevik.android.network.models.login.VerifyUserData
import app.telnevik.android.network.models.userProfile.ProfileData
import app.telnevik.android.network.response.Categories
import app.telnevik.android.network.response.GetAllPagesResponseList
import app.telnevik.android.network.response.GetAllPostResponse
import app.telnevik.android.network.response.InitApiResponse
import app.telnevik.android.network.response.MasterTokenResponse
import app.telnevik.android.network.response.Tags
import app.telnevik.android.network.response.TagsResponse
import app.telnevik.android.network.response.settingsResponse.SettingsResponse
import okhttp3.ResponseBody as c0_2
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap as j_2
import retrofit2.http.POST as o_2
import retrofit2.http.PUT as p_2
import retrofit2.http.Path as s_2
import retrofit2.http.QueryMap as u_2

interface ApiService2{

    @o_2("lost-password")
    suspend fun lostPassword(
        @j_2 headerMap: Map<String, String>,
        @Body params: Map<String, String>
    ): ForgotPasswordData

    @o_2("register")
    suspend fun register(
        @j_2 headerMap: Map<String, String>,
        @Body params: Map<String, String>
    ): LoginData

    @o_2("verify-user")
    suspend fun verifyUser(
        @j_2 headerMap: Map<String, String>,
        @Body params: Map<String, String>
    ): VerifyUserData

    /**
     * Values are Any? here, unlike the String maps of the other calls, so login can send
     * non-string or null values.
     */
    @o_2("login")
    suspend fun login(
        @j_2 headerMap: Map<String, String>,
        @Body params: @JvmSuppressWildcards Map<String, Any?>
    ): LoginData

    @o_2("logout")
    suspend fun logout(
        @j_2 headerMap: Map<String, String>
    ): LogoutData

    @DELETE("user/delete-account")
    suspend fun deleteAccount(
        @j_2 headerMap: Map<String, String>
    ): LogoutData

    @GET("master-token")
    suspend fun getMasterToken(
        @j_2 headerMap: Map<String, String>
    ): MasterTokenResponse

    @o_2("user/change-password")
    suspend fun changePassword(
        @j_2 headerMap: Map<String, String>,
        @Body params: Map<String, String>,
    ): ProfileData

    /**
     * endpoint is placed in the path, so one method serves several listing routes; the trailing
     * slash stays part of the path.
     */
    @GET("{endpoint}/")
    suspend fun getPostsByEndpoint(
        @s_2("endpoint") endpoint: String,
        @j_2 headerMap: Map<String, String>,
        @u_2 params: Map<String, String>
    ): GetAllPostResponse

    /**
     * The result is parsed as a bare list, with no wrapper.
     */
    @GET("pages")
    suspend fun getPages(
        @j_2 headerMap: Map<String, String>
    ): List<GetAllPagesResponseList>


    /**
     * The leading slash makes this path resolve from the host root, not under the base URL's path
     * like the other routes.
     */
    @GET("/api/pages/{id}")
    suspend fun getPage(
        @j_2 headerMap: Map<String, String>,
        @s_2("id") pageID: String
    ): GetAllPagesResponseList

    /**
     * Also resolves from the host root, and its result is parsed as GetAllPagesResponseList.
     */
    @GET("/api/posts/{id}")
    suspend fun getPost(
        @j_2 headerMap: Map<String, String>,
        @s_2("id") postID: String
    ): GetAllPagesResponseList


    /**
     * Same "tags" route as getTags, but the result is parsed as a TagsResponse wrapper.
     */
    @GET("tags")
    suspend fun getTagsResponse(
        @j_2 headerMap: Map<String, String>,
        @u_2 params: Map<String, String>
    ): TagsResponse

    /**
     * Here the result is parsed as a bare list of Tags.
     */
    @GET("tags")
    suspend fun getTags(
        @j_2 headerMap: Map<String, String>,
        @u_2 params: Map<String, String>
    ): List<Tags>

    @GET("categories")
    suspend fun getCategories(
        @j_2 headerMap: Map<String, String>,
    ): List<Categories>

    @GET("user/profile")
    suspend fun getProfile(
        @j_2 headers: Map<String, String>,
    ): ProfileData

    /**
     * Add and remove send the same map shape, and the c0_2 result is returned without parsing.
     */
    @o_2("bookmarks/add")
    suspend fun addBookmark(
        @j_2 headerMap: Map<String, String>,
        @Body params: HashMap<String, ArrayList<String>>
    ): c0_2

    @p_2("bookmarks/remove")
    suspend fun removeBookmark(
        @j_2 headerMap: Map<String, String>,
        @Body params: HashMap<String, ArrayList<String>>
    ): c0_2

    @GET("get-latest-timestamp")
    suspend fun getLatestTimestamp(
        @j_2 headerMap: Map<String, String>,
    ): InitApiResponse

    @p_2("user/update-profile")
    suspend fun updateProfile(
        @j_2 headers: Map<String, String>,
        @Body params: Map<String, String>,
    ): ProfileData

    @GET("settings")
    suspend fun getSettings(
        @j_2 headers: Map<String, String>,
    ): SettingsResponse

}
