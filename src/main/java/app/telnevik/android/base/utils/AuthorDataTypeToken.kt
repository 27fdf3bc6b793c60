/*
 * Gson type token for parsing JSON into a single AuthorData.
 */
package app.telnevik.android.base.utils

import app.telnevik.android.network.response.AuthorData
import com.google.gson.reflect.TypeToken

class AuthorDataTypeToken : TypeToken<AuthorData>()
