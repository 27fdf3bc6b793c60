/*
 * Pusher channel listener that prints each successful subscription and logs every received event,
 * or "null", under DataFromSocket.
 */
package pusher

import android.util.Log
import com.pusher.client.channel.ChannelEventListener
import com.pusher.client.channel.PusherEvent

class ChannelListener: ChannelEventListener {
    override fun onSubscriptionSucceeded(channelName: String) {
        println("Subscribed_to_channel: $channelName")
    }

    override fun onEvent(event: PusherEvent?) {
        Log.d("DataFromSocket", event.toString())

    }
}
