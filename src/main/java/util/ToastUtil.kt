package util

/**
 * Hands a text to a callback in the app's language. On-device translation (ML Kit) is not available, and the app
 * holds no translated strings of its own, so the text comes back unchanged in every language.
 */
object ToastUtil {
    @JvmField var langLocal = "0"
    @JvmField var defaultLang = "en"

    @JvmStatic
    fun translate(text: String, callback: (String) -> Unit) = callback(text)
}
