package runtime

import androidx.compose.runtime.Composer

/** Stands in for compose-runtime's Updater under the package name the app's code imports: the static form of Updater.set, as s0.i3_2.a. */
object Updater {
    fun <T, V> set(composer: Composer, value: V, block: T.(V) -> Unit) = s0.i3_2.a(composer, value, block)
}
