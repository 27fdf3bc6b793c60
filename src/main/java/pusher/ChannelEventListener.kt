/*
 * Pusher channel listener that only reports events. It prints the channel name when a subscription
 * succeeds and logs each event's toString under DataFromSocket, which is "null" for a null event.
 */
package pusher

import android.util.Log
import com.pusher.client.channel.ChannelEventListener as PusherChannelEventListener
import com.pusher.client.channel.PusherEvent

class ChannelEventListener: PusherChannelEventListener {
    override fun onSubscriptionSucceeded(channelName: String) {
        println("Subscribed_to_channel: $channelName")
    }

    override fun onEvent(event: PusherEvent?) {
        Log.d("DataFromSocket", event.toString())

    }

}
