/*
 * Gson type token for parsing a JSON array into ArrayList<Tags>.
 */
package app.telnevik.android.base.utils

import app.telnevik.android.network.response.Tags
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class TagsListTypeToken : TypeToken<ArrayList<Tags>>()
