package app.network

import app.telnevik.android.network.response.ErrorBody

sealed class PagesResult<out T> {
    data class Success<out T>(val value: T) : PagesResult<T>()
    /**
     * Failure is a PagesResult<Nothing>, so it fits any T. errorCode and errorBody may be null.
     */
    data class Failure(
        val isNetworkError: Boolean,
        val errorCode: Int?,
        val errorBody: ErrorBody?
    ) : PagesResult<Nothing>()
}
