package testing

import ams.FakeAndroidKeyStore
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/** Runs before Robolectric creates the Application of every test: MainApplication's encrypted prefs need a keystore. */
class KeyStorePlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() = FakeAndroidKeyStore.install()
}
