// Stands in for the Pusher service the admin login arrives through: a websocket server on localhost (Java-WebSocket,
// which pusher-java-client brings) speaking the few protocol messages the client needs: connection_established,
// subscribe -> subscription_succeeded, unsubscribe, ping -> pong, and the events trigger() sends to a channel's
// subscribers. Public channels only; no app keys or auth are checked.
package pusherserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer

class PusherServer private constructor(address: InetSocketAddress) : WebSocketServer(address) {
    private val started = CountDownLatch(1)
    private val sockets = AtomicInteger()
    // channel name -> its subscribed connections
    private val channels = ConcurrentHashMap<String, MutableSet<WebSocket>>()
    private val gson = Gson()

    override fun onStart() = started.countDown()

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        val socketId = "${sockets.incrementAndGet()}.${System.nanoTime() % 1000000}"
        conn.send(message("pusher:connection_established", null, mapOf("socket_id" to socketId, "activity_timeout" to 120)))
    }

    override fun onMessage(conn: WebSocket, text: String) {
        val msg = JsonParser.parseString(text).asJsonObject
        val data = msg.get("data")?.let { if (it.isJsonPrimitive) JsonParser.parseString(it.asString) else it } as? JsonObject
        val channel = data?.get("channel")?.asString
        // Any other event, client events included, gets no reply here; the Pusher service answers
        // events it rejects with pusher:error.
        when (msg.get("event")?.asString) {
            "pusher:subscribe" -> if (channel != null) {
                channels.computeIfAbsent(channel) { ConcurrentHashMap.newKeySet() }.add(conn)
                conn.send(message("pusher_internal:subscription_succeeded", channel, emptyMap<String, Any>()))
            }
            "pusher:unsubscribe" -> if (channel != null) channels[channel]?.remove(conn)
            "pusher:ping" -> conn.send(message("pusher:pong", null, emptyMap<String, Any>()))
        }
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
        channels.values.forEach { it.remove(conn) }
    }

    override fun onError(conn: WebSocket?, ex: Exception) {
        ex.printStackTrace()
    }

    /** Sends [event] with [data] (a JSON text, as Pusher delivers it) to every subscriber of [channel]; returns their number. */
    fun trigger(channel: String, event: String, data: String): Int {
        val subscribers = channels[channel].orEmpty().filter { it.isOpen }
        subscribers.forEach { it.send(gson.toJson(mapOf("event" to event, "channel" to channel, "data" to data))) }
        return subscribers.size
    }

    /** Waits until someone subscribed to [channel]. */
    fun awaitSubscriber(channel: String, timeoutMillis: Long): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (channels[channel].isNullOrEmpty()) {
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
        }
        return true
    }

    // Pusher sends "data" as a JSON text inside the message.
    private fun message(event: String, channel: String?, data: Any): String =
        gson.toJson(mapOf("event" to event, "channel" to channel, "data" to gson.toJson(data)).filterValues { it != null })

    companion object {
        /** Starts a server on a free loopback port ([port] 0) or the given one; its address is `127.0.0.1:<server.port>`. */
        @JvmStatic
        fun start(port: Int = 0): PusherServer {
            val server = PusherServer(InetSocketAddress("127.0.0.1", port))
            server.start()
            server.started.await(10, TimeUnit.SECONDS)
            return server
        }
    }
}
