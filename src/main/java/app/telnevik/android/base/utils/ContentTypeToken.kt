/*
 * Gson type token for parsing JSON into a single Content.
 */
package app.telnevik.android.base.utils

import app.telnevik.android.network.response.Content
import com.google.gson.reflect.TypeToken

class ContentTypeToken : TypeToken<Content>()
