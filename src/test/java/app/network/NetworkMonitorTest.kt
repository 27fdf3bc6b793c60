/*
 * Checks NetworkMonitor.isNetworkAvailable against shadowed ConnectivityManager capabilities:
 * Wi-Fi and cellular count as online, while Ethernet and a missing active network do not.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class NetworkMonitorTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val connectivity = context.getSystemService(ConnectivityManager::class.java)!!

    /**
     * Builds fresh capabilities on each call, so earlier transports never carry over, and attaches
     * them to the active network.
     */
    private fun transport(vararg kinds: Int) {
        val caps = ShadowNetworkCapabilities.newInstance()
        kinds.forEach { shadowOf(caps).addTransportType(it) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, caps)
    }

    @Test
    fun wifiOrCellularIsOnlineOtherTransportsAndNoNetworkAreNot() {
        transport(NetworkCapabilities.TRANSPORT_WIFI)
        assertTrue(NetworkMonitor(context).isNetworkAvailable())
        transport(NetworkCapabilities.TRANSPORT_CELLULAR)
        assertTrue(NetworkMonitor(context).isNetworkAvailable())
        transport(NetworkCapabilities.TRANSPORT_ETHERNET)
        assertFalse(NetworkMonitor(context).isNetworkAvailable())
        // Turns the default network off and clears the active network info, leaving no network for
        // the monitor.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertFalse(NetworkMonitor(context).isNetworkAvailable())
    }
}
