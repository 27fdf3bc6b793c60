/*
 * Base for repositories. buildHeaders assembles request headers, and safeApiCall runs a suspend
 * API call on Dispatchers.IO and turns its result or failure into a PagesResult, so callers branch
 * on success or failure instead of catching.
 */
package app.base

import app.config.AppConfig
import app.telnevik.android.network.response.ErrorBody
import logging.Logger
import app.network.PagesResult
import app.network.PagesResult.PagesFailure
import app.network.PagesResult.PagesSuccess
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.SocketTimeoutException

abstract class BaseRepository {

    /**
     * The headers of every API call: the master token (the current one unless given) and, for the user's own
     * calls, the "<token_type> <access_token>" Authorization.
     */
    fun buildHeaders(authorization: String = "", masterToken: String = AppConfig.masterToken): HashMap<String, String> =
        hashMapOf("AmsMasterToken" to masterToken).apply { if (authorization.isNotEmpty()) put("Authorization", authorization) }

    companion object{
        /**
         * Every throwable is caught. A timeout gives PagesFailure(true, null, null), an
         * HttpException gives its status code with the parsed error body, and anything else gives
         * PagesFailure(false, null, null).
         */
        suspend fun <T> safeApiCall(
            apiCall: suspend () -> T
        ): PagesResult<T> {
            // Because of this switch to IO, safeApiCall may be called from the main thread.
            return withContext(Dispatchers.IO) {
                try {
                    PagesSuccess(apiCall())
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                    when (throwable) {
                        is SocketTimeoutException -> {
                            PagesFailure(true, null, null)
                        }

                        is HttpException -> {
                            // If reading the error body as ErrorBody throws, the status code is
                            // dropped as well, and the failure carries only false, null, null.
                            try {
                                val gson = Gson()
                                val error = gson.fromJson(
                                    throwable.response()?.errorBody()?.charStream(),
                                    ErrorBody::class.java
                                )
                                PagesFailure(false, throwable.code(), error)
                            } catch (exception: Exception) {
                                Logger.log("----->", throwable.toString())
                                PagesFailure(false, null, null)
                            }
                        }

                        else -> {
                            Logger.log("------->", throwable.toString())
                            PagesFailure(false, null, null)
                        }
                    }
                }
            }
        }
    }

}
