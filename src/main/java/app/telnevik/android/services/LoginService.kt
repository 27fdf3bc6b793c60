/*
 * Starts a Pusher client with the shared options, subscribes it to the device's login channel and
 * binds the login listener. WorkerClass reuses loginChannel, pusherOptions and LOGIN_EVENT, so
 * changing them changes both paths.
 */
package app.telnevik.android.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.config.AppConfig
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.connection.ConnectionState
import pusher.ChannelListener
import pusher.ConnectionStateListener
import pusher.LoginPusherListener

/**
 * Waits for the admin's login: subscribes to this device's login channel on Pusher; the login event
 * (LoginPusherListener) stores the admin token and opens AuthActivity.
 */
class LoginService : Service() {
    /**
     * Start-only service: binding returns null.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A new client is created on every start command.
        val pusher = Pusher(AppConfig.pusherKey, pusherOptions())
        pusher.connect(ConnectionStateListener(pusher), ConnectionState.ALL)
        // subscribe already attaches ChannelListener to LOGIN_EVENT, and bind adds
        // LoginPusherListener to the same event, so both are called.
        pusher.subscribe(loginChannel(), ChannelListener(), LOGIN_EVENT)
            .bind(LOGIN_EVENT, LoginPusherListener(pusher, this))
        // The system does not restart the service on its own after killing it.
        return START_NOT_STICKY
    }

    companion object {
        const val LOGIN_EVENT = "login"

        /**
         * For example, a deviceId of abc gives login-abc.
         */
        fun loginChannel() = "login-${AppConfig.deviceId}"

        /**
         * One port serves both ws and wss; pusherUseTls picks which one is used.
         */
        fun pusherOptions(): PusherOptions = PusherOptions()
            .setHost(AppConfig.pusherHost)
            .setWsPort(AppConfig.pusherPort)
            .setWssPort(AppConfig.pusherPort)
            .setUseTLS(AppConfig.pusherUseTls)
    }
}
