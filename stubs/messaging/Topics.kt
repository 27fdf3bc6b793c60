// Stand-ins for Firebase Messaging's package-private topic classes (TopicsSubscriber, TopicsStore, SharedPreferencesQueue, TopicOperation, WakeLockHolder) and its static `FirebaseMessaging.o`, under the names the app's merged callbacks use.
package messaging

import android.content.Intent
import java.util.concurrent.Executor

class OperationQueue(@JvmField val separator: String, @JvmField val executor: Executor) {
    @JvmField val items = java.util.ArrayDeque<String>()
}

class TopicStore(@JvmField val queue: OperationQueue)

class TopicOperation(@JvmField val type: String, @JvmField val topic: String) {
    @JvmField val serialized = "$type!$topic"
}

class TopicSubscriber(@JvmField val store: TopicStore) {
    @JvmField val pendingOperations = HashMap<String, java.util.ArrayDeque<Any?>>()

    fun startSync() {}
}

object WakefulIntents {
    /**
     * Empty here, so no wake lock is released for the intent.
     */
    @JvmStatic
    fun complete(intent: Intent) {}
}

object MessagingStatics {
    @JvmField var o: com.google.firebase.messaging.a_2? = null
}
