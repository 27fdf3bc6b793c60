package app.repository

import app.base.BaseRepository
import app.bookmarks.Bookmarks
import app.db.PostEntity
import app.network.ApiService2
import app.network.NetworkMonitor
import app.telnevik.android.base.AppDatabase

/**
 * The content calls (splash, posts, pages, categories, tags, bookmarks). Each member runs its piece in this
 * package, which calls the API online and fills the Room cache, or reads the cache when networkMonitor reports
 * no network, and hands back a PagesResult.
 */
class SplashRepository(
    val api: ApiService2,
    val db: AppDatabase?,
    networkManager: NetworkMonitor?
) : BaseRepository() {

    /**
     * Exposed as a property so the query pieces, which receive this repository, can read it.
     */
    val networkMonitor = networkManager
    /**
     * When false, addBookmark leaves the cached posts untouched after the API call.
     */
    var cacheEnabled = true

    fun mapToGetAllPagesResponse(item: PostEntity) = item.toResponse()

    /**
     * Each content call builds a new query object bound to this repository and the given token.
     */
    suspend fun getAllCategories(token: String) = safeApiCall { GetAllCategoriesCoroutine(this, token).execute() }

    suspend fun getAllPages(token: String) = safeApiCall { GetAllPagesCoroutine(this, token).execute() }

    suspend fun getAllTags(token: String, params: Map<String, String>) = safeApiCall { GetAllTagsQuery(this, token, params)() }

    suspend fun getAllTagsSearch(token: String, params: Map<String, String>) =
        safeApiCall { GetAllTagsSearch(this, token, params)() }

    /** One page: from the API (and into the cache) online, from the Room cache offline; a page not cached fails. */
    suspend fun getPageDetails(token: String, pageId: String) = safeApiCall { GetPageDetailsOffline(this, token, pageId)()!! }

    suspend fun getInitApi(token: String) = safeApiCall { GetInitApi(this, token)() }

    suspend fun getAllPosts(
        authorization: String, masterToken: String, endpoint: String, queryMap: MutableMap<String, String>, bookmarks: Bookmarks?
    ) = safeApiCall { getAllPostsQuery(this, authorization, masterToken, endpoint, queryMap, bookmarks) }

    /** Same headers as removeBookmarks: the user's Authorization and the master token; marks the cached posts too. */
    suspend fun addBookmark(token: String, masterToken: String, params: HashMap<String, ArrayList<String>>) =
        safeApiCall {
            api.addBookmark(buildHeaders(token, masterToken), params).also {
                // Runs only after api.addBookmark returns without throwing. A null db, a null dao
                // or a missing post_ids key skips the cache update.
                if (cacheEnabled) params["post_ids"]?.let { postIds -> db?.dao()?.removePostIds(postIds, 1) }
            }
        }
}
