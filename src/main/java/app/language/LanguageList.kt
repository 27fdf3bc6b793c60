package app.language

/** A language the app can be shown in: code ("en-US"), English name and name in the language itself. */
class Language(val code: String, val name: String, val title: String)

object LanguageList {
    /**
     * Builds a new list on every call, in this order. Codes mix plain language tags with region
     * tags such as pt-BR and zh-CN.
     */
    fun getLanguages() = listOf(
        Language("en-US", "English", "English"),
        Language("ar", "Arabic", "العربية"),
        Language("de", "German", "Deutsch"),
        Language("es", "Spanish", "Español"),
        Language("fr", "French", "Français"),
        Language("hi", "Hindi", "हिन्दी"),
        Language("it", "Italian", "Italiano"),
        Language("ja", "Japanese", "日本語"),
        Language("nl", "Dutch", "Nederlands"),
        Language("pt-BR", "Portuguese", "Português"),
        Language("ru", "Russian", "Русский"),
        Language("tr", "Turkish", "Türkçe"),
        Language("zh-CN", "Chinese", "中文")
    )
}
