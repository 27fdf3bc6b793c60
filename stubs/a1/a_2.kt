@file:Suppress("UNCHECKED_CAST")

package a1

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Stands in for R8's a1.a_2 (compose-runtime ComposableLambdaImpl): a composable lambda made from its compiled
 * body (a function taking the Composer and the changed flags), typed as the composable it stands for.
 */
fun a_2(key: Int, block: (Composer, Int) -> Unit, tracked: Boolean) =
    typed<@Composable () -> Unit>(composableLambdaInstance(key, tracked, block))

@JvmName("itemContent")
fun a_2(key: Int, block: (LazyItemScope, Composer, Int) -> Unit, tracked: Boolean) =
    typed<@Composable LazyItemScope.() -> Unit>(composableLambdaInstance(key, tracked, block))

@JvmName("itemsContent")
fun a_2(key: Int, block: (LazyItemScope, Int, Composer, Int) -> Unit, tracked: Boolean) =
    typed<@Composable LazyItemScope.(Int) -> Unit>(composableLambdaInstance(key, tracked, block))

@JvmName("gridItemsContent")
fun a_2(key: Int, block: (LazyGridItemScope, Int, Composer, Int) -> Unit, tracked: Boolean) =
    typed<@Composable LazyGridItemScope.(Int) -> Unit>(composableLambdaInstance(key, tracked, block))

// A plain JVM cast: a ComposableLambdaImpl implements every FunctionN, which Kotlin's checked `as` does not see.
private fun <T> typed(lambda: Any) = lambda as T
