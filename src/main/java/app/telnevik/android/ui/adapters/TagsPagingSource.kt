/*
 * Loads tags for the Paging library with offset paging: each load copies the screen's filters,
 * adds limit and skip, and asks the repository with the master token only. A failure becomes a
 * LoadResult.Error carrying the server message, or the error code when there is none.
 */
package app.telnevik.android.ui.adapters

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.config.AppConfig
import app.network.PagesResult
import app.repository.SplashRepository
import app.telnevik.android.network.response.Tags
import listeners.PagingListener

/** Pages through the tags (limit/skip plus the screen's filters, e.g. search). */
class TagsPagingSource(
    private val repository: SplashRepository,
    private val filters: HashMap<String, String>,
    listener: PagingListener,
    context: Context
) : PagingSource<Int, Tags>() {

    /**
     * A null refresh key makes every refresh start again at skip 0.
     */
    override fun getRefreshKey(state: PagingState<Int, Tags>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Tags> {
        // A null key on the first load means offset 0.
        val skip = params.key ?: 0
        val queryMap = HashMap(filters)
        queryMap["limit"] = params.loadSize.toString()
        queryMap["skip"] = skip.toString()
        return when (val result = repository.getAllTags(AppConfig.masterToken, queryMap)) {
            is PagesResult.PagesSuccess -> {
                val tags = result.data.tagsList.orEmpty()
                // Only an empty page ends paging, so a short last page costs one more request that
                // comes back empty.
                LoadResult.Page(tags, null, if (tags.isEmpty()) null else skip + params.loadSize)
            }
            is PagesResult.PagesFailure -> LoadResult.Error(Exception(result.errorBody?.message ?: "tags failed: ${result.errorCode}"))
        }
    }
}
