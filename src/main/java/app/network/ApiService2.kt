/*
 * Declares the main account and content API as suspend Retrofit calls, each taking its headers
 * from the caller. Every method returns the parsed body itself, not a Response, so a non-2xx reply
 * reaches the caller as an exception thrown from the call. Relative paths resolve against the base
 * URL given when the client is built. Only getPage and getPost start with a slash, so they resolve
 * from the host root. Map parameters become either the request body or query parameters.
 */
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
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ApiService2{

    @POST("lost-password")
    suspend fun lostPassword(
        @HeaderMap headerMap: Map<String, String>,
        @Body params: Map<String, String>
    ): ForgotPasswordData

    @POST("register")
    suspend fun register(
        @HeaderMap headerMap: Map<String, String>,
        @Body params: Map<String, String>
    ): LoginData

    @POST("verify-user")
    suspend fun verifyUser(
        @HeaderMap headerMap: Map<String, String>,
        @Body params: Map<String, String>
    ): VerifyUserData

    @POST("login")
    suspend fun login(
        @HeaderMap headerMap: Map<String, String>,
        @Body params: @JvmSuppressWildcards Map<String, Any?>
    ): LoginData

    @POST("logout")
    suspend fun logout(
        @HeaderMap headerMap: Map<String, String>
    ): LogoutData

    /**
     * Uses DELETE with only headers, and shares LogoutData as its reply type with logout.
     */
    @DELETE("user/delete-account")
    suspend fun deleteAccount(
        @HeaderMap headerMap: Map<String, String>
    ): LogoutData

    @GET("master-token")
    suspend fun getMasterToken(
        @HeaderMap headerMap: Map<String, String>
    ): MasterTokenResponse

    @POST("user/change-password")
    suspend fun changePassword(
        @HeaderMap headerMap: Map<String, String>,
        @Body params: Map<String, String>,
    ): ProfileData

    /**
     * The caller's endpoint becomes the first path segment, followed by a trailing slash, so
     * getPostsByEndpoint("posts", h, mapOf("page" to "2")) requests posts/?page=2.
     */
    @GET("{endpoint}/")
    suspend fun getPostsByEndpoint(
        @Path("endpoint") endpoint: String,
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap params: Map<String, String>
    ): GetAllPostResponse

    @GET("pages")
    suspend fun getPages(
        @HeaderMap headerMap: Map<String, String>
    ): List<GetAllPagesResponseList>


    /**
     * The id fills the path placeholder, giving /api/pages/42 for "42" regardless of any path on
     * the base URL.
     */
    @GET("/api/pages/{id}")
    suspend fun getPage(
        @HeaderMap headerMap: Map<String, String>,
        @Path("id") pageID: String
    ): GetAllPagesResponseList

    /**
     * A post reply is parsed into the same GetAllPagesResponseList type as a page.
     */
    @GET("/api/posts/{id}")
    suspend fun getPost(
        @HeaderMap headerMap: Map<String, String>,
        @Path("id") postID: String
    ): GetAllPagesResponseList


    @GET("tags")
    suspend fun getTagsResponse(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap params: Map<String, String>
    ): TagsResponse

    /**
     * Sends the same tags request as getTagsResponse, but here the reply must be a JSON array
     * rather than an object.
     */
    @GET("tags")
    suspend fun getTags(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap params: Map<String, String>
    ): List<Tags>

    @GET("categories")
    suspend fun getCategories(
        @HeaderMap headerMap: Map<String, String>,
    ): List<Categories>

    @GET("user/profile")
    suspend fun getProfile(
        @HeaderMap headers: Map<String, String>,
    ): ProfileData

    /**
     * Add and remove send the same map shape, and the ResponseBody result is returned without parsing.
     */
    @POST("bookmarks/add")
    suspend fun addBookmark(
        @HeaderMap headerMap: Map<String, String>,
        @Body params: HashMap<String, ArrayList<String>>
    ): ResponseBody

    /**
     * Removal uses PUT while adding uses POST, and both send the same body shape.
     */
    @PUT("bookmarks/remove")
    suspend fun removeBookmark(
        @HeaderMap headerMap: Map<String, String>,
        @Body params: HashMap<String, ArrayList<String>>
    ): ResponseBody

    @GET("get-latest-timestamp")
    suspend fun getLatestTimestamp(
        @HeaderMap headerMap: Map<String, String>,
    ): InitApiResponse

    /**
     * Profile updates use PUT while changePassword uses POST, and both reply with ProfileData.
     */
    @PUT("user/update-profile")
    suspend fun updateProfile(
        @HeaderMap headers: Map<String, String>,
        @Body params: Map<String, String>,
    ): ProfileData

    @GET("settings")
    suspend fun getSettings(
        @HeaderMap headers: Map<String, String>,
    ): SettingsResponse

}
