@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Modifier

/** Stands in for compose-ui's internal materializerOf under the name the app's code imports: the modifier's materializer in compiled form. */
object Materializers {
    fun materializerOf(modifier: Modifier) =
        typed<(SkippableUpdater<Any>, Composer, Int) -> Unit>(androidx.compose.ui.layout.materializerOf(modifier))

    // A plain JVM cast: the materializer is a ComposableLambdaImpl, which Kotlin's checked `as` takes for a Function2.
    private fun <T> typed(lambda: Any) = lambda as T
}
