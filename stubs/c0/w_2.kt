package c0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater

/** Stands in for R8's c0.w_2, a merged class of outlined code: layout content materializing, string building. */
object w_2 {
    fun c(changed: Int, content: x1.s_2.Content, updater: SkippableUpdater<z1.e_2>, composer: Composer, key: Int) {
        content.i(updater, composer, changed)
        composer.startReplaceableGroup(key)
    }

    @JvmStatic
    fun b(builder: StringBuilder, value: Int, end: Char): String = builder.append(value).append(end).toString()
}
