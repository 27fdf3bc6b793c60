package util

import app.callbacks.ModelDownloadListener
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions

/**
 * Hands a text to a callback in the app's language: through the on-device translator when a language other than the
 * default is chosen, else at once as it is.
 */
object ToastUtil {
    @JvmField var langLocal = "0"
    @JvmField var defaultLang = "en"

    @JvmStatic
    fun translate(text: String, callback: (String) -> Unit) {
        // "0" means no language has been chosen. In that case, and for the default language, the
        // callback runs at once on the caller's thread.
        if (langLocal == "0" || langLocal == defaultLang) return callback(text)
        val options = TranslatorOptions.Builder().setSourceLanguage(defaultLang).setTargetLanguage(langLocal).build()
        // Only success is listened for, so if translation fails the callback never runs.
        Translation.getClient(options).translate(text).addOnSuccessListener(ModelDownloadListener(callback))
    }
}
