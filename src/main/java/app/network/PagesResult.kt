package app.network

import app.telnevik.android.network.response.ErrorBody

sealed class PagesResult<out T> {
    data class PagesSuccess<out T>(val data: T) : PagesResult<T>()
    /**
     * PagesFailure is a PagesResult<Nothing>, so it fits any T. errorCode and errorBody may be null.
     */
    data class PagesFailure(
        val isNetworkError: Boolean,
        val errorCode: Int?,
        val errorBody: ErrorBody?
    ) : PagesResult<Nothing>()
}
