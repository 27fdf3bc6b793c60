/*
 * Pusher connection listener that prints every state change and error. It asks the same client to
 * connect again in two cases: when the state becomes RECONNECTING, and when an error arrives with
 * code "4009".
 */
package pusher

import com.pusher.client.Pusher
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange

class ConnectionStateListener(private val pusher: Pusher): ConnectionEventListener {
    override fun onConnectionStateChange(change: ConnectionStateChange) {
        println("State_changed_to " + change.currentState + " from " + change.previousState)
        // Entering RECONNECTING triggers pusher.connect() at once.
        if (change.currentState == ConnectionState.RECONNECTING) {
            pusher.connect()
        }
    }

    override fun onError(message: String?, code: String?, e: Exception?) {
        println("There was a problem connecting! " + message + ", " + code)
        e?.printStackTrace()
        // A null code makes equals return false, so no reconnect happens; the comparison is
        // case-sensitive.
        if (code.equals("4009", false)) {
            pusher.connect()
        }
    }

}
