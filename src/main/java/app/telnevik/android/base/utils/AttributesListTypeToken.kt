/*
 * Gson type token keeping the ArrayList<AttributesData> element type at runtime.
 */
package app.telnevik.android.base.utils

import app.telnevik.android.network.response.AttributesData
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class AttributesListTypeToken : TypeToken<ArrayList<AttributesData>>()
