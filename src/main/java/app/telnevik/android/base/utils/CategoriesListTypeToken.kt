/*
 * Gson type token keeping the ArrayList<Categories> element type at runtime.
 */
package app.telnevik.android.base.utils

import app.telnevik.android.network.response.Categories
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class CategoriesListTypeToken : TypeToken<ArrayList<Categories>>()
