package pusher

import com.pusher.client.channel.ChannelEventListener as a_2
import com.pusher.client.channel.PusherEvent as d_2

class ChannelListener: a_2 {
    override fun onSubscriptionSucceeded(channelName: String) {
        // Subscription is only logged; no state changes.
        println("Subscribed_to_channel: $channelName")
    }

    override fun onEvent(event: d_2?) {
        // Events on this channel are only logged.
        a.a_2.B0("DataFromSocket", event.toString())

    }
}
