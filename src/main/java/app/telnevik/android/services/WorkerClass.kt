package app.telnevik.android.services

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.config.AppConfig
import com.pusher.client.Pusher
import com.pusher.client.connection.ConnectionState
import pusher.ChannelEventListener
import pusher.ReconnectStateListener
import pusher.WorkerLoginListener

/**
 * LoginService's wait for the admin's login as a WorkManager job: the same subscription, with the worker's
 * listeners (WorkerLoginListener stores the admin token and opens AuthActivity).
 */
class WorkerClass(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        // LoginService's options, channel and event, so this job and the service wait for the same
        // login event.
        val pusher = Pusher(AppConfig.pusherKey, LoginService.pusherOptions())
        pusher.connect(ReconnectStateListener(pusher), ConnectionState.ALL)
        pusher.subscribe(LoginService.loginChannel(), ChannelEventListener(), LoginService.LOGIN_EVENT)
            .bind(LoginService.LOGIN_EVENT, WorkerLoginListener(pusher, this, applicationContext))
        // Success is reported as soon as the subscription is requested, before any login event has
        // arrived.
        return Result.success()
    }
}
