package androidx.fragment.app

import androidx.compose.runtime.Composer

/** Stands in for R8's androidx.fragment.app.o_2, a merged class; `c` is Compose's outlined "store the key hash on the node". */
object o_2 {
    fun <T> c(hash: Int, composer: Composer, value: Int, block: T.(Int) -> Unit) {
        composer.updateRememberedValue(hash)
        composer.apply(value, block)
    }
}
