/*
 * Image utilities: turn aspect-ratio labels and shape names into values for Compose layouts, score
 * how much of a string is plain text, and load a URL into an ImageView through Coil's shared image
 * loader. A value of -1 for a placeholder or error resource means none is set.
 */
package app.ui.common

import android.widget.ImageView
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.core.content.res.ResourcesCompat
import app.preview.aspectratio.AspectRatioPreviews.AspectRatioOvalShape
import logging.Logger
import coil.Coil
import coil.request.ImageRequest

object ImageHelpers {

    // MARK: - Aspect‑ratio label parser
    fun parseAspectRatio(value: String): Float = when (value) {
        "16:9" -> 16f / 9f
        "4:3" -> 4f / 3f
        "2:1" -> 2f / 1f
        "9:16" -> 9f / 16f
        "3:4" -> 3f / 4f
        else -> {
            // "w:h" label; 1 when it can't be parsed
            try {
                // "2:1:5" uses only the first two parts, giving 2. "abc" throws on parts[1] and
                // the catch returns 1. "4:0" does not throw, because float division gives
                // Infinity.
                val parts = value.split(":")
                parts[0].toFloat() / parts[1].toFloat()
            } catch (e: Exception) {
                1f
            }
        }
    }

    // MARK: - Shape resolver (needs ratio to scale circle)
    // Rounded sizes are corner percentages
    fun shapeFor(value: String, ratio: Float): Shape = when (value) {
        "sharp_corner" -> RectangleShape
        "soft_corner" -> RoundedCornerShape(10)
        "rounded_corner" -> RoundedCornerShape(20)
        "square" -> RectangleShape
        "circle" -> AspectRatioOvalShape(ratio)
        else -> RoundedCornerShape(20)
    }

    /**
     * The allowed count is divided by the original length, including the removed "<", ">" and "/"
     * characters. For example, "<b>Hi</b>" has 9 characters and 4 allowed ones, which gives about
     * 44%, so the result is false. Empty text gives 0/0, which is NaN, so the result is false.
     */
    fun isMostlyReadable(text: String): Boolean {
        val cleaned = text.replace("<", "")
            .replace(">", "")
            .replace("/", "")

        val allowed = ("abcdefghijklmnopqrstuvwxyz" +
                "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
                "0123456789" +
                ".,?!'\"() ")
        val allowedSet = allowed.toSet()

        var allowedCount = 0
        for (char in cleaned) {
            if (allowedSet.contains(char)) {
                allowedCount++
            }
        }

        val ratio = (allowedCount.toDouble() / text.length) * 100
        Logger.log("Base Library", "--- $allowedCount \n ---- $ratio")
        return ratio >= 70
    }

    /**
     * The request is enqueued and runs asynchronously, so this returns before the image arrives.
     * The error drawable is resolved now from resources, while the placeholder is passed as a
     * resource id.
     */
    fun loadImageInto(view: ImageView, url: String, placeholder: Int, error: Int) {
        val context = view.context
        val imageLoader = Coil.imageLoader(context)
        val request = ImageRequest.Builder(context)
            .data(url)
            .target(view)

        if (placeholder != -1){
            request.placeholder(placeholder)
        }
        if (error != -1){
            request.error(ResourcesCompat.getDrawable(view.resources, error, null))
        }
        imageLoader.enqueue(request.build())

    }

    fun loadWithoutContext(url: String, view: ImageView, width: Int) {
        // No context is available here, so this always fails
        throw NullPointerException("context")
    }

    /**
     * Passes shimmer's default values explicitly.
     */
    fun Modifier.applyShimmer(): Modifier
    = shimmer(270f, 1000, 500)

    enum class ImageAlignment { START, CENTER }
}
