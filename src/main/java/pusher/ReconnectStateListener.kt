/*
 * Pusher connection listener that prints every state change and error. It calls connect on the
 * same client when the state becomes RECONNECTING, and when an error reports code "4009".
 */
package pusher

import com.pusher.client.Pusher
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange

class ReconnectStateListener(private val pusher: Pusher) : ConnectionEventListener {
    override fun onConnectionStateChange(change: ConnectionStateChange) {
        println("State_changed_to " + change.currentState + " from " + change.previousState)
        // Entering RECONNECTING triggers pusher.connect() at once.
        if (change.currentState == ConnectionState.RECONNECTING) {
            // Called on each change into RECONNECTING, so repeated transitions call connect
            // repeatedly.
            pusher.connect()
        }
    }

    override fun onError(message: String?, code: String?, e: Exception?) {
        // A null message or code is printed as "null".
        println("There was a problem connecting! " + message + ", " + code)
        e?.printStackTrace()
        // Only code 4009 triggers pusher.connect(); the match is case-sensitive.
        if (code.equals("4009", false)) {
            pusher.connect()
        }
    }
}
