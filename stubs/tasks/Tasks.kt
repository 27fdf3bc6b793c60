// Stand-ins for Firebase Messaging's package-private TopicsSubscriber sync start and SharedPreferencesQueue write task, under the names the app's merged callbacks use.
package tasks

import messaging.OperationQueue

class TaskCompletion {
    /**
     * Empty here, unlike the real sync start.
     */
    fun start() {}
}

class QueueTask(@JvmField val queue: OperationQueue, @JvmField val kind: Int) : Runnable {
    /**
     * Empty here, unlike the real queue write.
     */
    override fun run() {}
}
