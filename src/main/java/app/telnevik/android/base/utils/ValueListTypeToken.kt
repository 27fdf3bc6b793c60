/*
 * Gson type token for parsing a JSON array into ArrayList<Value>.
 */
package app.telnevik.android.base.utils

import app.telnevik.android.network.response.Value
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class ValueListTypeToken : TypeToken<ArrayList<Value>>()
