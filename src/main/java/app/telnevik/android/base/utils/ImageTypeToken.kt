/*
 * Gson type token for parsing JSON into a single Image.
 */
package app.telnevik.android.base.utils

import app.telnevik.android.network.response.Image
import com.google.gson.reflect.TypeToken

class ImageTypeToken : TypeToken<Image>()
