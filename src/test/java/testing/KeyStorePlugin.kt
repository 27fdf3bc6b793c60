package testing

import ams.FakeAndroidKeyStore
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * Runs before Robolectric creates the Application of every test: MainApplication's encrypted prefs need a keystore, and
 * frames come due on the looper's clock, 16 ms apart, from the first one on (an endless spinner can't hold settle() up).
 */
class KeyStorePlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        FakeAndroidKeyStore.install()
        ShadowChoreographer.setPaused(true)
        // Paused frames come due on the looper clock every 16 ms, so each 100 ms step of settle()
        // runs about six of them.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }
}
