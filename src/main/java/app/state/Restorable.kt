/*
 * Describes indexed content to compose. By default, keys are ItemKey(index), any key lookup
 * returns -1, and content types are null.
 */
package app.state

import androidx.compose.runtime.Composer

interface Restorable {

    val itemCount: Int

    fun indexOfKey(key: Any): Int = -1

    fun getKey(index: Int): Any = ItemKey(index)

    fun getContentType(index: Int): Any? = null

    fun bindContent(index: Int, key: Any, composer: Composer, changed: Int)
}
