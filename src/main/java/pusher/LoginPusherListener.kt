/*
 * Handles a login event from a Pusher subscription. It parses the event data into a
 * PusherResponse, disconnects the client, and stores the access token and token type in AppConfig
 * and in two preference stores. It then starts AuthActivity in a new cleared task and takes the
 * owning LoginService out of the foreground. Any exception inside the try block is printed, and
 * the steps after it are skipped.
 */
package pusher

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.telnevik.android.MainApplication
import app.telnevik.android.network.response.PusherResponse
import app.telnevik.android.services.LoginService
import app.telnevik.android.ui.activities.AuthActivity
import com.google.gson.Gson
import app.config.AppConfig
import com.pusher.client.Pusher
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener

class LoginPusherListener(private val pusher: Pusher, private val loginService: LoginService):SubscriptionEventListener {
    override fun onEvent(event: PusherEvent?) {
         // The !! runs before the try block, so a null event throws out of onEvent instead of
         // reaching the catch.
         val eventData: String? = event!!.data.toString()
         var refreshResponse: PusherResponse? = null
         try {

             // Malformed JSON throws into the catch. If the response or its token is null, the
             // defaults below apply: an empty access token and the type "Bearer".
             refreshResponse = Gson().fromJson(eventData, PusherResponse::class.java)
             // The access token itself stays out of the log
             Log.d(
                 "Pusher Response ----- ",
                 if ((refreshResponse?.token?.accessToken ?: "").isEmpty()) "" else "<redacted>"
             )
             // The disconnect comes before any storage, so a later failure still leaves the client
             // disconnected.
             pusher.disconnect()
             val activityIntent = Intent(loginService.applicationContext, AuthActivity::class.java)
             val bundle = Bundle()
             bundle.putBoolean("FromStartUp", false)
             activityIntent.putExtras(bundle)
             AppConfig.accessToken =
                 refreshResponse?.token?.accessToken ?: ""
             // The cast of applicationContext to MainApplication in the next statement throws
             // ClassCastException, which the catch handles, if the context is another type; by
             // then AppConfig already holds the new values.
             AppConfig.tokenType = refreshResponse?.token?.tokenType ?: "Bearer"
             (loginService.applicationContext as MainApplication).encryptedSharedPrefs.editor.putString(
                 "admin_token",
                 AppConfig.accessToken
             ).apply()
             // The token is stored in the application's encrypted preferences under admin_token,
             // and the type in the plain CMS_SHARED_PREFERENCES file under admin_token_type, where
             // apply writes it asynchronously.
             loginService.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                 .edit().putString("admin_token_type", AppConfig.tokenType).apply()
             // NEW_TASK is required to start an activity from a service context, and CLEAR_TOP
             // removes any activities above an existing AuthActivity.
             activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
             loginService.startActivity(activityIntent)
             // Passing true also removes the foreground notification; the service itself is not
             // stopped here.
             loginService.stopForeground(true)

         }
        catch (e: Exception) {
            // Errors are only printed, and nothing is retried.
            e.printStackTrace()

        }
    }
}
