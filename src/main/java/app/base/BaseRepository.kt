package app.base

import app.telnevik.android.network.response.ErrorBody
import app.logging.Logger
import app.network.PagesResult
import app.network.PagesResult.PagesFailure
import app.network.PagesResult.PagesSuccess
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.SocketTimeoutException

abstract class BaseRepository {

    companion object{
        /**
         * Runs the call on the IO dispatcher and turns every throwable into a result instead of
         * rethrowing.
         */
        suspend fun <T> safeApiCall(
            apiCall: suspend () -> T
        ): PagesResult<T> {
            return withContext(Dispatchers.IO) {
                try {
                    PagesSuccess(apiCall())
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                    when (throwable) {
                        is SocketTimeoutException -> {
                            // The first flag marks a timeout. No HTTP code or error body exists in
                            // that case.
                            PagesFailure(true, null, null)
                        }

                        is HttpException -> {
                            // Keeps the HTTP status and tries to read the error body as ErrorBody
                            // JSON. If parsing throws, the code is dropped too and a failure with
                            // no details is returned.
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
