// Stands in for ML Kit's on-device translation (com.google.mlkit:translate), which no registry here serves: there is
// no language model to translate with, so the translator hands each text back unchanged.
package com.google.mlkit.nl.translate

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.model.RemoteModel

class TranslateRemoteModel private constructor() : RemoteModel() {
    class Builder(language: String) {
        fun build() = TranslateRemoteModel()
    }
}

class TranslatorOptions private constructor() {
    class Builder {
        /**
         * Both languages are dropped here; the real builder keeps them.
         */
        fun setSourceLanguage(language: String) = this
        fun setTargetLanguage(language: String) = this
        fun build() = TranslatorOptions()
    }
}

class Translator internal constructor() {
    fun translate(text: String): Task<String> = Tasks.forResult(text)
}

object Translation {
    @JvmStatic
    fun getClient(options: TranslatorOptions) = Translator()
}
