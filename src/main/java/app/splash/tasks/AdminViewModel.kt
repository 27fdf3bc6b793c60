/*
 * Serves admin screens with a pager and a logout call. The Pager builds AdminPagingSource pages of
 * 20 and caches them in viewModelScope. logoutService launches logoutServiceCoroutine, which posts
 * the response to logoutResult.
 */
package app.splash.tasks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.telnevik.android.network.response.LogOutResponse
import retrofit2.Response
import app.myapps.AMSListener
import app.network.ApiService
import paging.AdminPagingSource
import kotlinx.coroutines.launch

class AdminViewModel(val api : ApiService) : ViewModel() {

    var token: String = ""

    var logoutListener: AMSListener?=null
    val logoutResult  = MutableLiveData<Response<LogOutResponse>>()

    /**
     * The factory reads token and logoutListener each time a source is created, and
     * logoutListener!! throws if the listener is still null at that point.
     */
    val logoutState = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = {
            AdminPagingSource(api, token, logoutListener!!)
        }
   ).flow.cachedIn(viewModelScope)

    private val adminResult = MutableLiveData<Any>()

    fun logoutService() {
        viewModelScope.launch { logoutServiceCoroutine() }
    }
}
