package utils

/** Receives the translated titles of a language (`key`), or null with isSuccess false. */
interface RequestTitles {
    /**
     * AppUtils.fetchTranslations always calls this with null, false and the requested language.
     */
    fun onComplete(response: MutableList<String?>?, isSuccess: Boolean, key: String?)
}
