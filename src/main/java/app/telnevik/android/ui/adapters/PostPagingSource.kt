/*
 * Loads posts for the Paging library with offset paging. Each load turns its key into a skip value
 * and builds a new query map from the screen's filters plus limit, skip and an optional category.
 * It then asks the repository, passing the user's Authorization, the master token, the query and
 * the bookmark filter. Only the first page (skip 0) sends the total count and the filterable
 * attributes to the PagingListener, so later pages leave the label and filter list alone. A failed
 * request becomes a LoadResult.Error carrying the server message, or the error code when there is
 * no message.
 */
package app.telnevik.android.ui.adapters

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.bookmarks.Bookmarks
import app.config.AppConfig
import app.network.PagesResult
import app.repository.SplashRepository
import app.telnevik.android.network.APIData
import app.telnevik.android.network.models.AttributeValues
import app.telnevik.android.network.models.ValueListFilter
import app.telnevik.android.network.response.GetAllPagesResponseList
import listeners.PagingListener

/**
 * Pages through the posts of the `query` endpoint (limit/skip, plus the screen's filters and category) with
 * the signed-in user's Authorization, so the server marks the bookmarked ones. The first page reports the total
 * and the attributes the posts can be filtered by.
 */
class PostPagingSource(
    private val repository: SplashRepository,
    private val filters: HashMap<String, String>,
    private val listener: PagingListener,
    private val context: Context,
    private val query: String,
    private val category: String,
    private val filter: Bookmarks?
) : PagingSource<Int, GetAllPagesResponseList>() {

    /**
     * Returning null makes every refresh restart with a null key, which load reads as skip 0, so
     * the list reloads from the first post.
     */
    override fun getRefreshKey(state: PagingState<Int, GetAllPagesResponseList>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GetAllPagesResponseList> {
        // The key is the offset of the page's first post, and a null key on the first load means
        // 0; with loadSize 20 the keys run 0, 20, 40.
        val skip = params.key ?: 0
        // Copying keeps the added limit/skip/category out of the map the screen holds; a filter
        // using one of those keys is overwritten here.
        val queryMap = HashMap(filters)
        queryMap["limit"] = params.loadSize.toString()
        queryMap["skip"] = skip.toString()
        if (category.isNotEmpty()) queryMap["filter[category]"] = category
        val login = APIData.instance.getLoginData(context)
        // With no login data the header value is empty; otherwise it is the token type and access
        // token joined by one space.
        val authorization = if (login == null) "" else "${login.token_type} ${login.access_token}"
        return when (val result = repository.getAllPosts(authorization, AppConfig.masterToken, query, queryMap, filter)) {
            is PagesResult.PagesSuccess -> {
                val posts = result.data.listposts.orEmpty()
                if (skip == 0) listener.setCountLabel(result.data.postCount)
                if (skip == 0) listener.applyFilter(ValueListFilter().apply {
                    setAttributeList(ArrayList(result.data.attributes.map { attribute ->
                        AttributeValues().apply { setAId(attribute.id); setALabel(attribute.label); setAttributeList(attribute.values ?: ArrayList()) }
                    }))
                })
                // A null previous key stops paging backwards. An empty page ends the list, and any
                // other page leads to skip + loadSize: skip 40, loadSize 20 and 5 posts give key
                // 60, whose load comes back empty and ends paging.
                LoadResult.Page(posts, null, if (posts.isEmpty()) null else skip + params.loadSize)
            }
            is PagesResult.PagesFailure -> LoadResult.Error(Exception(result.errorBody?.message ?: "posts failed: ${result.errorCode}"))
        }
    }
}
