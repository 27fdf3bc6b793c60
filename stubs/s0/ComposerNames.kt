@file:OptIn(InternalComposeApi::class)

package s0

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.SkippableUpdater

/** Stands in for R8's names of compose-runtime types and Composer members (s0.j_2 Composer, s0.d_2 Applier...). */
typealias j_2 = Composer
typealias d_2 = Applier<*>
typealias n1_2<T> = MutableState<T>
typealias n2_2<T> = SkippableUpdater<T>

fun Composer.c(value: Int) = changed(value)
fun Composer.H(value: Any?) = changed(value)
fun Composer.i() = skipping
fun Composer.D() = skipToGroupEnd()
fun Composer.v(key: Int) = startReplaceableGroup(key)
fun Composer.G() = endReplaceableGroup()
fun Composer.h(key: Int) = startRestartGroup(key)
fun Composer.V() = endRestartGroup()
fun Composer.E() = compoundKeyHash
fun Composer.o() = currentCompositionLocalMap
fun Composer.j() = applier
fun Composer.C() = startReusableNode()
fun Composer.f() = inserting
fun <T> Composer.e(factory: () -> T) = createNode(factory)
fun Composer.p() = useNode()
fun Composer.r() = endNode()
fun Composer.w() = rememberedValue()
fun Composer.q(value: Any?) = updateRememberedValue(value)

/** `j_2.a_2.a`: Composer.Empty. */
object a_2 {
    val a = Composer.Empty
}
val Composer.Companion.a_2 get() = s0.a_2

/** `V()?.d = { composer, changed -> }`: updateScope; R8 left no getter. */
var ScopeUpdateScope.d: (Composer, Int) -> Unit
    get() = throw UnsupportedOperationException()
    set(block) = updateScope(block)
