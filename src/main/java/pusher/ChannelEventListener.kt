package pusher

import he.a_2
import he.d_2

class ChannelEventListener: a_2 {
    override fun b(channelName: String) {
        // Subscription is only logged.
        println("Subscribed_to_channel: $channelName")
    }

    override fun c(event: d_2?) {
        // Events are only logged, with no other handling.
        a.a_2.B0("DataFromSocket", event.toString())

    }

}
