package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.config.AppConfig
import app.myapps.AMSItem
import app.myapps.AMSListener
import app.network.ApiService
import app.telnevik.android.network.models.AllAppsModel

/**
 * Pages through the admin's apps (page numbers from 1), filtered by the search text. An expired admin token
 * (401) is reported as a logout, an empty first page as an empty list.
 */
class AdminPagingSource(
    private val api: ApiService,
    private val search: String,
    private val listener: AMSListener
) : PagingSource<Int, AMSItem>() {

    /**
     * Null, so a refresh always restarts from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, AMSItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSItem> {
        val page = params.key ?: 1
        return try {
            val response = api.getUserApps(
                hashMapOf("Authorization" to "Bearer ${AppConfig.adminToken}"),
                AllAppsModel(page, params.loadSize, search)
            )
            // A 401 reports a logout but still falls through. The null error body then gives an
            // empty page, and on page 1 also onListEmpty.
            if (response.code() == 401) listener.onLogout()
            val apps = response.body()?.data.orEmpty()
            if (page == 1 && apps.isEmpty()) listener.onListEmpty()
            LoadResult.Page(
                apps.map { AMSItem(it.client_id, it.client_secret, it.app_name) },
                if (page == 1) null else page - 1,
                if (apps.isEmpty()) null else page + 1
            )
        } catch (e: Exception) {
            // Network and parsing failures become a load error that the list can retry.
            LoadResult.Error(e)
        }
    }
}
