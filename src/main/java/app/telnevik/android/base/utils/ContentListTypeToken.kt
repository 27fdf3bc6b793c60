/*
 * Gson type token for parsing a JSON array into ArrayList<Content>.
 */
package app.telnevik.android.base.utils

import app.telnevik.android.network.response.Content
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class ContentListTypeToken : TypeToken<ArrayList<Content>>()
