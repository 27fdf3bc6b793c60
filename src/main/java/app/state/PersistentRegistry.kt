package app.state

import a9.d_2
import androidx.compose.runtime.saveable.SaveableStateRegistry as i_2
import b1.e_2
import b1.a
import b1.b
import b1.c
import b1.e
import b1.j_2
import s0.*

/**
 * Saving and lookups go to delegate, while f and b go through the holder in wrappedHolder.
 */
class PersistentRegistry(
    parentRegistry: i_2?,
    map: Map<String, List<Any>>?
) : i_2,
    e_2 {
    /**
     * The holder to delegate to.
     */
    val delegate: i_2 = j_2(map) { parentRegistry?.a(it) ?: true }

    /**
     * The mutableState keeping the wrappedHolder.
     */
    val wrappedHolder: s0.n1_2<e_2?> = b9.f_2.V(null)

    val pendingKeys = mutableSetOf<Any>()

    override fun canBeSaved(value: Any): Boolean = delegate.canBeSaved(value)

    override fun removeState(value: Any) {
        // Throws IllegalArgumentException while wrappedHolder is still null.
        wrappedHolder.value?.b(value) ?: throw IllegalArgumentException("null wrappedHolder")
    }

    override fun performSave(): Map<String, List<Any?>> {
        // Each pending key is passed to the holder before the delegate builds the saved map; with
        // no holder this step is skipped.
        wrappedHolder.value?.run {
            pendingKeys.forEach {
                b(it)
            }
        }
        return delegate.c()
    }

    override fun consumeRestored(key: String): Any? = delegate.consumeRestored(key)

    override fun registerProvider(key: String, valueProvider: () -> Any?): i_2.Entry {
        return delegate.e(key, valueProvider)
    }

    /**
     * Provides the content through the wrapped holder and drops the key from the pending
     * keys once it leaves the composition.
     */
    override fun f(
        key: Any,
        content: (s0.j_2, Int) -> Unit,
        composer: s0.j_2,
        changed: Int
    ) {
        val restartComposer = composer.h(-697180401)
        val holder = wrappedHolder.value ?: throw IllegalArgumentException("null wrappedHolder")
        // keep the content's change bits and add the fixed ones for the key
        holder.f(key, content, restartComposer, (changed and 0x70) or 0x208)
        // The callback registered here removes key from pendingKeys.
        s0.k0_2.a(key, {
            pendingKeys.remove(key)
            ForgetHandle(this@PersistentRegistry, key)
        }, restartComposer)
        // On restart f runs again with the same key and content, and changed gets bit 1 set.
        restartComposer.V()?.d = { nextComposer: s0.j_2, _: Int ->
            f(key, content, nextComposer, d_2.G(changed or 1))
        }
    }
}
