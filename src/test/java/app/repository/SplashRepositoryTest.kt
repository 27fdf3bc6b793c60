/*
 * Tests SplashRepository against CmsServer, started in setUp, and an in-memory Room database,
 * switching NetworkMonitor between online and offline by shadowing the capabilities. Online calls
 * answer from the server and fill Room; the same calls made offline must return the stored data.
 * setUp also fetches the master token every repository call needs. The expected ids, counts and
 * flags come from the server's fixed fixture.
 */
package app.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.base.BaseRepository
import app.bookmarks.Bookmarks
import app.network.ApiService2
import app.network.NetworkMonitor
import app.network.PagesResult
import app.telnevik.android.base.AppDatabase
import app.telnevik.android.network.response.GetAllPostResponse
import cms.CmsServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.SocketTimeoutException

/** The repository against the CMS stand-in: online it answers from the server and fills Room, offline from Room. */
@RunWith(RobolectricTestRunner::class)
class SplashRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
    /**
     * A new in-memory database for each test, closed in tearDown.
     */
    private lateinit var db: AppDatabase
    private lateinit var repo: SplashRepository
    /**
     * Master token from setUp, sent with every repository call.
     */
    private lateinit var token: String

    @Before
    fun setUp() {
        // CmsServer.start() gives the base URL that Retrofit binds the API to.
        val api = Retrofit.Builder().baseUrl(CmsServer.start()).addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiService2::class.java)
        // allowMainThreadQueries is needed because the tests call the repository from runBlocking
        // on the test thread.
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        repo = SplashRepository(api, db, NetworkMonitor(context))
        // Online has to be set before the token request, which goes through the repository's API.
        online(true)
        // The !! fails setUp if the server returns no access_token.
        token = runBlocking { repo.api.getMasterToken(hashMapOf("AmsClientSecret" to "telnevik-secret")) }.access_token!!
    }

    @After
    fun tearDown() {
        db.close()
        CmsServer.stop()
    }

    /**
     * Wi-Fi counts as online and Ethernet as offline, as NetworkMonitorTest shows.
     */
    private fun online(on: Boolean) {
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(if (on) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_ETHERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, caps)
    }

    /**
     * The cast throws ClassCastException on a PagesFailure, so a failed call stops the test right
     * there.
     */
    private fun <T> PagesResult<T>.data() = (this as PagesResult.PagesSuccess<T>).data

    /**
     * getAllPosts for the "posts" endpoint, copying the query into a HashMap; empty auth means no
     * logged-in user.
     */
    private fun posts(query: Map<String, String>, auth: String = "", bookmarks: Bookmarks? = null): GetAllPostResponse =
        runBlocking { repo.getAllPosts(auth, token, "posts", HashMap(query), bookmarks) }.data()

    /**
     * A null listposts counts as no posts.
     */
    private fun ids(response: GetAllPostResponse) = response.listposts.orEmpty().map { it.id }

    @Test
    fun categoriesPagesAndTagsOnlineThenTheSameFromTheCacheOffline() = runBlocking {
        val categories = repo.getAllCategories(token).data()!!
        val pages = repo.getAllPages(token).data()
        val tags = repo.getAllTagsSearch(token, mapOf("search" to "o")).data()
        assertEquals(6, categories.size)
        assertEquals(listOf("201", "202", "205", "203"), pages.map { it.id })
        online(false)
        // Offline categories are sorted by id before comparing, while the online list is used as
        // returned, so it must already come back in that order.
        assertEquals(categories.map { it.id to it.name }, repo.getAllCategories(token).data()!!.map { it.id to it.name }.sortedBy { it.first })
        assertEquals(pages.map { it.id to it.title }, repo.getAllPages(token).data().map { it.id to it.title })
        // Tag order is not relied on; only the sorted names must match.
        assertEquals(tags.mapNotNull { it.name }.sorted(), repo.getAllTagsSearch(token, mapOf("search" to "o")).data().mapNotNull { it.name }.sorted())
    }

    @Test
    fun offlinePostsQueryBuildsSearchFilterSortAndPaging() {
        val all = posts(mapOf("limit" to "20", "skip" to "0"))
        // Online default order is newest first.
        assertEquals(listOf("105", "104", "103", "102", "101"), ids(all))
        online(false)
        // Offline without skip gives the same order.
        assertEquals(ids(all), ids(posts(mapOf("limit" to "20"))))
        assertEquals(listOf("101", "102", "103", "104", "105"), ids(posts(mapOf("sorting" to "asc"))))
        // Compared as a set, because the two featured posts are not checked for order.
        assertEquals(setOf("103", "101"), ids(posts(mapOf("sorting" to "featured", "limit" to "2"))).toSet())
        // Skipping 2 of 105, 104, 103, 102, 101 and taking 2 gives 103 and 102.
        assertEquals(listOf("103", "102"), ids(posts(mapOf("limit" to "2", "skip" to "2"))))
        assertEquals(listOf("102"), ids(posts(mapOf("search" to "suspends"))))
        // The category list is given with a space after the comma, and both ids still match.
        assertEquals(listOf("104", "101"), ids(posts(mapOf("filter[category]" to "4, 5"))))
        assertEquals(listOf("102", "101"), ids(posts(mapOf("filter[post_tag]" to "21"))))
        // Difficulty, format and category filters applied together narrow the result to 104 and
        // 102.
        assertEquals(listOf("104", "102"), ids(posts(mapOf("filter[difficulty]" to "31", "filter[format]" to "41", "filter[category]" to "3,4"))))
        // postCount is the total of 5 even when the page is limited to 1.
        assertEquals(5, posts(mapOf("limit" to "1")).postCount)
        assertEquals(4, posts(emptyMap()).attributes.size)
    }

    @Test
    fun bookmarkFlagsComeFromTheServerAndOfflineEditsWinOverTheCache() = runBlocking {
        // Login needs the master token headers built with an empty auth.
        val login = repo.api.login(repo.buildHeaders("", token), mapOf("email_address" to "mira@telnevik.example", "password" to "secret123"))
        val auth = "${login.token_type} ${login.access_token}"
        // Flags follow the 105..101 order, so only 102 starts bookmarked for this user.
        assertEquals(listOf(0, 0, 0, 1, 0), posts(mapOf("limit" to "20"), auth).listposts!!.map { it.isBookmarked })
        assertTrue(repo.addBookmark(auth, token, hashMapOf("post_ids" to arrayListOf("105"))) is PagesResult.PagesSuccess)
        online(false)
        // Device-side states: 101 marked and 102 unmarked, overriding what the cache says.
        val local = object : Bookmarks {
            override fun getBookmarkStates() = hashMapOf("101" to true, "102" to false)
        }
        // 105 comes from the cache, 101 from the local true, and 102 is dropped by the local
        // false.
        assertEquals(listOf("105", "101"), ids(posts(mapOf("limit" to "20"), bookmarks = local)))  // 105 was marked in the cache when added
        online(true)
        // Fetching online again refreshes the cached flags from the server.
        posts(mapOf("limit" to "20"), auth)
        // The server's reply after removing 102 still lists 105.
        assertTrue(repo.removeBookmarks(auth, token, hashMapOf("post_ids" to arrayListOf("102"))).string().contains("105"))
        online(false)
        // With no local states, only the cached flag of 105 remains.
        assertEquals(listOf("105"), ids(posts(mapOf("limit" to "20"), bookmarks = object : Bookmarks {
            override fun getBookmarkStates() = HashMap<String, Boolean>()
        })))
    }

    @Test
    fun safeApiCallMapsErrors() = runBlocking {
        val refused = repo.getAllCategories("not-a-token") as PagesResult.PagesFailure
        // A bad master token is not a network error; it carries HTTP code 419 and the server's
        // message.
        assertEquals(listOf(false, 419), listOf(refused.isNetworkError, refused.errorCode))
        assertEquals("Unauthenticated. Invalid Master token.", refused.errorBody?.message)
        // A SocketTimeoutException maps to a network error with no code or body.
        assertEquals(PagesResult.PagesFailure(true, null, null), BaseRepository.safeApiCall { throw SocketTimeoutException() })
        // Any other exception maps to a non-network failure with no code or body.
        assertEquals(PagesResult.PagesFailure(false, null, null), BaseRepository.safeApiCall { error("broken") })
    }
}
