@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package x1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf

/** Stands in for R8's x1.s_2 (compose-ui LayoutKt): materializerOf(modifier), whose content is invoked as `i`. */
object s_2 {
    fun a(modifier: Modifier) = Content(typed(materializerOf(modifier)))

    class Content(private val materializer: (Any, Composer, Int) -> Unit) {
        fun i(updater: SkippableUpdater<z1.e_2>, composer: Composer, changed: Int) = materializer(updater, composer, changed)
    }

    // A plain JVM cast: the materializer is a ComposableLambdaImpl, which Kotlin's checked `as` takes for a Function2.
    private fun <T> typed(lambda: Any) = lambda as T
}
