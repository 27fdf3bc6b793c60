/*
 * The message of an error reply body, null when the body has none.
 */
package app.telnevik.android.network.response

data class ErrorBody(val message: String? = null)
