/*
 * Gson type token for parsing JSON into an untyped value.
 */
package app.telnevik.android.base.utils

import com.google.gson.reflect.TypeToken

class AnyTypeToken : TypeToken<Any>()
