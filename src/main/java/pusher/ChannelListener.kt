package pusher

import he.a_2
import he.d_2

class ChannelListener: a_2 {
    override fun b(channelName: String) {
        // Subscription is only logged; no state changes.
        println("Subscribed_to_channel: $channelName")
    }

    override fun c(event: d_2?) {
        // Events on this channel are only logged.
        a.a_2.B0("DataFromSocket", event.toString())

    }
}
