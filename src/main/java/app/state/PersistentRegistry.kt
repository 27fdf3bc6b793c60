package app.state

import a9.d_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.SaveableStateRegistry
import b1.e_2

/**
 * Saving and lookups go to delegate, while providing content and removing state go through the holder in
 * wrappedHolder.
 */
class PersistentRegistry(
    parentRegistry: SaveableStateRegistry?,
    map: Map<String, List<Any>>?
) : SaveableStateRegistry,
    e_2 {
    /**
     * The holder to delegate to.
     */
    val delegate: SaveableStateRegistry = SaveableStateRegistry(map) { parentRegistry?.canBeSaved(it) ?: true }

    /**
     * The mutableState keeping the wrappedHolder.
     */
    val wrappedHolder: MutableState<e_2?> = mutableStateOf(null)

    val pendingKeys = mutableSetOf<Any>()

    override fun canBeSaved(value: Any): Boolean = delegate.canBeSaved(value)

    override fun removeState(value: Any) {
        // Throws IllegalArgumentException while wrappedHolder is still null.
        wrappedHolder.value?.removeState(value) ?: throw IllegalArgumentException("null wrappedHolder")
    }

    override fun performSave(): Map<String, List<Any?>> {
        // Each pending key is passed to the holder before the delegate builds the saved map; with
        // no holder this step is skipped.
        wrappedHolder.value?.run {
            pendingKeys.forEach {
                removeState(it)
            }
        }
        return delegate.performSave()
    }

    override fun consumeRestored(key: String): Any? = delegate.consumeRestored(key)

    override fun registerProvider(key: String, valueProvider: () -> Any?): SaveableStateRegistry.Entry {
        return delegate.registerProvider(key, valueProvider)
    }

    /**
     * Provides the content through the wrapped holder and drops the key from the pending
     * keys once it leaves the composition.
     */
    override fun f(
        key: Any,
        content: (Composer, Int) -> Unit,
        composer: Composer,
        changed: Int
    ) {
        val restartComposer = composer.startRestartGroup(-697180401)
        val holder = wrappedHolder.value ?: throw IllegalArgumentException("null wrappedHolder")
        // keep the content's change bits and add the fixed ones for the key
        holder.f(key, content, restartComposer, (changed and 0x70) or 0x208)
        // The callback registered here removes key from pendingKeys.
        s0.k0_2.a(key, {
            pendingKeys.remove(key)
            ForgetHandle(this@PersistentRegistry, key)
        }, restartComposer)
        // On restart f runs again with the same key and content, and changed gets bit 1 set.
        restartComposer.endRestartGroup()?.updateScope { nextComposer: Composer, _: Int ->
            f(key, content, nextComposer, d_2.G(changed or 1))
        }
    }
}
