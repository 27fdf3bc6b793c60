/*
 * Gson type token for parsing a JSON array into ArrayList<String>.
 */
package app.telnevik.android.base.utils

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class StringListTypeToken : TypeToken<ArrayList<String>>()
