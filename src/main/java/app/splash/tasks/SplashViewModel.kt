/*
 * Each load method launches a coroutine in viewModelScope that calls SplashRepository, either
 * directly or through a job object given this view model, and publishes a PagesResult into one of
 * the LiveData fields. Two Pager flows build post and tag paging sources from mutable state
 * (listener, filters, query, category, context, filter) that is read when a source is created, so
 * this state must be set before collection starts. Adding and removing a bookmark report success
 * through a Boolean callback instead of LiveData.
 */
package app.splash.tasks

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.telnevik.android.network.response.Categories
import app.telnevik.android.network.response.GetAllPagesResponseList
import app.telnevik.android.network.response.InitApiResponse
import app.telnevik.android.network.response.MasterTokenResponse
import app.telnevik.android.network.response.Tags
import app.telnevik.android.network.response.settingsResponse.SettingsResponse
import app.telnevik.android.ui.adapters.PostPagingSource
import app.telnevik.android.ui.adapters.TagsPagingSource
import app.base.BaseRepository.Companion.safeApiCall
import app.bookmarks.Bookmarks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import listeners.PagingListener
import app.network.PagesResult
import app.repository.SplashRepository
import app.repository.getSettings
import app.repository.getTokens
import app.repository.getPost
import app.repository.removeBookmarks

class SplashViewModel(val repository: SplashRepository) : ViewModel() {

    /**
     * Each field keeps the latest result of one kind of request. Values are set from
     * viewModelScope coroutines, which run on the main thread, as setValue requires.
     */
    val masterTokenResult = MutableLiveData<PagesResult<MasterTokenResponse>>()
    val settingsResult  = MutableLiveData<PagesResult<SettingsResponse>>()
    val initApiResult = MutableLiveData<PagesResult<InitApiResponse>>()
    val allPagesResult = MutableLiveData<PagesResult<GetAllPagesResponseList>>()
    val allPagesListResult = MutableLiveData<PagesResult<List<GetAllPagesResponseList>>>()
    val pageResult = MutableLiveData<PagesResult<GetAllPagesResponseList>>()
    val categoriesResult = MutableLiveData<PagesResult<List<Categories>?>>()
    val tagsResult = MutableLiveData<PagesResult<List<Tags>>>()
    val tagsListResult = MutableLiveData<PagesResult<List<Tags>>>()
    val postResult = MutableLiveData<PagesResult<GetAllPagesResponseList?>>()

    /**
     * The pager factories read these only when a new paging source is created, so a change takes
     * effect in the next source after invalidation, not in the current one.
     */
    private var listener: PagingListener?=null
    private var filters: HashMap<String, String> = hashMapOf()
    var query = ""
    var token = ""
    var category = ""

    /**
     * Both pager factories dereference context and listener with !!, so they throw if a source is
     * created before both are set.
     */
    @SuppressLint("StaticFieldLeak")
    var context : Context?=null

    fun setListener(listener: PagingListener) {
        this.listener = listener
    }

    fun setFilters(filters: HashMap<String, String>) {
        this.filters = filters
    }

    var filter: Bookmarks?=null


    /**
     * With pageSize 2, each append asks for 2 posts, and the first load asks for 6 under
     * PagingConfig's default of three pages. cachedIn keeps loaded pages across collectors for the
     * life of viewModelScope.
     */
    val postsPagingFlow: Flow<PagingData<GetAllPagesResponseList>> = Pager(
        config = PagingConfig(pageSize = 2),
        pagingSourceFactory = {
            PostPagingSource(
                repository,
                filters,
                listener!!,
                context!!,
                query,
                category,
                filter
            )
        }
    ).flow.cachedIn(viewModelScope)

    /**
     * Tag pages use the same repository, filters, listener and context, but not query, category or
     * filter.
     */
    val tagsPagingFlow: Flow<PagingData<Tags>> = Pager(
        config = PagingConfig(pageSize = 2),
        pagingSourceFactory = {
            TagsPagingSource(
                repository,
                filters,
                listener!!,
                context!!,
            )
        }
    ).flow.cachedIn(viewModelScope)

    /**
     * AddBookmarkJob does the work and receives this view model. Its outcome comes back through
     * callback.
     */
    fun addBookmark(token: String, masterToken : String, bookmark : HashMap<String,ArrayList<String>>, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            AddBookmarkJob(this@SplashViewModel, token, masterToken, bookmark, callback).execute()
        }
    }

    /**
     * The result goes to settingsResult through setValue once the repository call returns.
     */
    fun loadSettings(masterToken : String){
        viewModelScope.launch {
            settingsResult.setValue(
                safeApiCall { repository.getSettings(masterToken) },
            )
        }
    }
    /**
     * Takes no token argument. The fetched master token lands in masterTokenResult.
     */
    fun loadToken(){
        viewModelScope.launch {
            masterTokenResult.setValue(
                safeApiCall { repository.getTokens() }
            )
        }

     }

    /**
     * Calls callback(true) on PagesSuccess and callback(false) on PagesFailure. Any other
     * PagesResult subtype falls into the empty branch, and the callback is never invoked.
     */
    fun removeBookmark(token: String, masterToken: String, bookmark: HashMap<String, ArrayList<String>>, callback: (Boolean) -> Unit) {
     viewModelScope.launch {
         when (safeApiCall { repository.removeBookmarks(token, masterToken, bookmark) }) {
            is PagesResult.PagesSuccess<*> -> callback(true)
            is PagesResult.PagesFailure -> callback(false)
            else -> {}
         }
        }
    }

    /**
     * The init, all-pages, category and tag-search loads each hand this view model and their
     * arguments to a job that runs in viewModelScope.
     */
    fun loadInitApi(masterToken: String) {
        viewModelScope.launch { GetInitApiJob(this@SplashViewModel, masterToken).execute() }
    }

    fun getAllPages(masterToken: String) {
        viewModelScope.launch { GetAllPagesJob(this@SplashViewModel, masterToken).execute() }
    }

    fun getPageDetails(masterToken: String, pageId: String) {
        // The repository result is published as returned, without the safeApiCall wrapping used by
        // the other direct loads.
        viewModelScope.launch { pageResult.value = repository.getPageDetails(masterToken, pageId) }
    }

    fun getAllCategories(masterToken: String) {
        viewModelScope.launch { GetAllCategoriesJob(this@SplashViewModel, masterToken).execute() }
    }

    /** One post by slug or id: from the API online, from the Room cache offline (postResult). */
    fun getPost(masterToken: String, slug: String) {
        viewModelScope.launch { postResult.setValue(safeApiCall { repository.getPost(masterToken, slug) }) }
    }

    fun getAllTagsSearch(masterToken: String, params: Map<String, String>) {
        viewModelScope.launch { GetAllTagsSearchJob(this@SplashViewModel, masterToken, params).execute() }
    }
}
