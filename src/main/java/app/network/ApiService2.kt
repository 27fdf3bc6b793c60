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
import fi.c0_2
import jj.j_2
import jj.o_2
import jj.p_2
import jj.s_2
import jj.u_2

interface ApiService2{

    @o_2("lost-password")
    suspend fun lostPassword(
        @j_2 headerMap: Map<String, String>,
        @jj.a_2 params: Map<String, String>
    ): ForgotPasswordData

    @o_2("register")
    suspend fun register(
        @j_2 headerMap: Map<String, String>,
        @jj.a_2 params: Map<String, String>
    ): LoginData

    @o_2("verify-user")
    suspend fun verifyUser(
        @j_2 headerMap: Map<String, String>,
        @jj.a_2 params: Map<String, String>
    ): VerifyUserData

    /**
     * Values are Any? here, unlike the String maps of the other calls, so login can send
     * non-string or null values.
     */
    @o_2("login")
    suspend fun login(
        @j_2 headerMap: Map<String, String>,
        @jj.a_2 params: Map<String, Any?>
    ): LoginData

    @o_2("logout")
    suspend fun logout(
        @j_2 headerMap: Map<String, String>
    ): LogoutData

    @jj.f_2("master-token")
    suspend fun getMasterToken(
        @j_2 headerMap: Map<String, String>
    ): MasterTokenResponse

    @o_2("user/change-password")
    suspend fun changePassword(
        @j_2 headerMap: Map<String, String>,
        @jj.a_2 params: Map<String, String>,
    ): ProfileData

    /**
     * endpoint is placed in the path, so one method serves several listing routes; the trailing
     * slash stays part of the path.
     */
    @jj.f_2("{endpoint}/")
    suspend fun getPostsByEndpoint(
        @s_2("endpoint") endpoint: String,
        @j_2 headerMap: Map<String, String>,
        @u_2 params: Map<String, String>
    ): GetAllPostResponse

    /**
     * The result is parsed as a bare list, with no wrapper.
     */
    @jj.f_2("pages")
    suspend fun getPages(
        @j_2 headerMap: Map<String, String>
    ): List<GetAllPagesResponseList>


    /**
     * The leading slash makes this path resolve from the host root, not under the base URL's path
     * like the other routes.
     */
    @jj.f_2("/api/pages/{id}")
    suspend fun getPage(
        @j_2 headerMap: Map<String, String>,
        @s_2("id") pageID: String
    ): GetAllPagesResponseList

    /**
     * Also resolves from the host root, and its result is parsed as GetAllPagesResponseList.
     */
    @jj.f_2("/api/posts/{id}")
    suspend fun getPost(
        @j_2 headerMap: Map<String, String>,
        @s_2("id") postID: String
    ): GetAllPagesResponseList


    /**
     * Same "tags" route as getTags, but the result is parsed as a TagsResponse wrapper.
     */
    @jj.f_2("tags")
    suspend fun getTagsResponse(
        @j_2 headerMap: Map<String, String>,
        @u_2 params: Map<String, String>
    ): TagsResponse

    /**
     * Here the result is parsed as a bare list of Tags.
     */
    @jj.f_2("tags")
    suspend fun getTags(
        @j_2 headerMap: Map<String, String>,
        @u_2 params: Map<String, String>
    ): List<Tags>

    @jj.f_2("categories")
    suspend fun getCategories(
        @j_2 headerMap: Map<String, String>,
    ): List<Categories>

    @jj.f_2("user/profile")
    suspend fun getProfile(
        @j_2 headers: Map<String, String>,
    ): ProfileData

    /**
     * Add and remove send the same map shape, and the c0_2 result is returned without parsing.
     */
    @o_2("bookmarks/add")
    suspend fun addBookmark(
        @j_2 headerMap: Map<String, String>,
        @jj.a_2 params: HashMap<String, ArrayList<String>>
    ): c0_2

    @p_2("bookmarks/remove")
    suspend fun removeBookmark(
        @j_2 headerMap: Map<String, String>,
        @jj.a_2 params: HashMap<String, ArrayList<String>>
    ): c0_2

    @jj.f_2("get-latest-timestamp")
    suspend fun getLatestTimestamp(
        @j_2 headerMap: Map<String, String>,
    ): InitApiResponse

    @p_2("user/update-profile")
    suspend fun updateProfile(
        @j_2 headers: Map<String, String>,
        @jj.a_2 params: Map<String, String>,
    ): ProfileData

    @jj.f_2("settings")
    suspend fun getSettings(
        @j_2 headers: Map<String, String>,
    ): SettingsResponse

}
