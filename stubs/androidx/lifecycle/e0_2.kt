package androidx.lifecycle

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

/**
 * Stands in for R8's androidx.lifecycle.e0_2, a merged class; `i` is Compose's outlined "set the measure policy and
 * the composition locals on the layout node", answering whether the node is being inserted.
 */
object e0_2 {
    fun <T, P, L> i(composer: Composer, policy: P, setPolicy: T.(P) -> Unit, sameComposer: Composer, locals: L, setLocals: T.(L) -> Unit): Boolean {
        Updater<T>(composer).set(policy, setPolicy)
        Updater<T>(sameComposer).set(locals, setLocals)
        return composer.inserting
    }
}
