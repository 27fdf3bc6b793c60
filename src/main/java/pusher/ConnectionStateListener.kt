package pusher

import ge.b_2
import je.a_2

class ConnectionStateListener(private val pusher: b_2): a_2 {
    override fun a(change: je.c_2) {
        // In the state change, b is the new state and a is the previous one.
        println("State_changed_to " + change.b + " from " + change.a)
        // Entering RECONNECTING triggers pusher.a() at once.
        if (change.b == je.b_2.RECONNECTING) {
            val pusher1:b_2 = pusher
            pusher1.a()
        }
    }

    override fun b(message: String?, code: String?, e: Exception?) {
        println("There was a problem connecting! " + message + ", " + code)
        e?.printStackTrace()
        // Code 4009 is compared case-sensitively; other error codes are only logged.
        if (uh.l_2.Y(code, "4009", false)) {
            pusher.a()
        }
    }

}
