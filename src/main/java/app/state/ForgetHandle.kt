package app.state

import androidx.compose.runtime.DisposableEffectResult

/** Puts key back among the registry's pending keys when its content leaves the composition. */
class ForgetHandle(private val registry: PersistentRegistry, private val key: Any) : DisposableEffectResult {
    /**
     * Runs when the effect leaves the composition; it only adds the key and never removes one.
     */
    override fun dispose() {
        registry.pendingKeys.add(key)
    }
}
