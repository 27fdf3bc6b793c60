/*
 * Gson type token for parsing JSON into a single FeaturedMedia.
 */
package app.telnevik.android.base.utils

import app.telnevik.android.network.response.FeaturedMedia
import com.google.gson.reflect.TypeToken

class FeaturedMediaTypeToken : TypeToken<FeaturedMedia>()
