package pusher

import com.pusher.client.Pusher as b_2
import com.pusher.client.connection.ConnectionEventListener as a_2
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange

class ReconnectStateListener(private val pusher: b_2) : a_2 {
    override fun onConnectionStateChange(change: ConnectionStateChange) {
        println("State_changed_to " + change.currentState + " from " + change.previousState)
        // Entering RECONNECTING triggers pusher.connect() at once.
        if (change.currentState == ConnectionState.RECONNECTING) {
            val pusher1:b_2 = pusher
            pusher1.connect()
        }
    }

    override fun onError(message: String?, code: String?, e: Exception?) {
        println("There was a problem connecting! " + message + ", " + code)
        e?.printStackTrace()
        // Only code 4009 triggers pusher.connect(); the match is case-sensitive.
        if (code.equals("4009", false)) {
            pusher.connect()
        }
    }
}
