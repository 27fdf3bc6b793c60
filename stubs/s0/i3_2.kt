package s0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

/** Stands in for R8's s0.i3_2 (compose-runtime Updater): the static form of Updater.set. */
object i3_2 {
    fun <T, V> a(composer: Composer, value: V, block: T.(V) -> Unit) = Updater<T>(composer).set(value, block)
}
