/*
 * Gson type token for parsing a JSON array into ArrayList<Values>.
 */
package app.telnevik.android.base.utils

import app.telnevik.android.network.response.Values
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class ValuesListTypeToken : TypeToken<ArrayList<Values>>()
