/*
 * Handles a login event from a Pusher subscription for WorkerClass. It parses the event data into
 * a PusherResponse and disconnects the client. It stores the token and token type in AppConfig, in
 * the encrypted preferences and in CMS_SHARED_PREFERENCES, then starts AuthActivity as a new
 * cleared task through the given context. Unlike LoginPusherListener it logs nothing and leaves
 * the foreground state alone.
 */
package pusher

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.telnevik.android.MainApplication
import app.telnevik.android.network.response.PusherResponse
import app.telnevik.android.services.WorkerClass
import app.telnevik.android.ui.activities.AuthActivity
import com.google.gson.Gson
import app.config.AppConfig
import com.pusher.client.Pusher
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener

class WorkerLoginListener(
    private val pusher: Pusher,
    private val workerClass: WorkerClass,
    private val context: Context
): SubscriptionEventListener {
    override fun onEvent(event: PusherEvent?) {
         // A null event throws here, outside the try block, so the catch does not handle it.
         val eventData: String? = event!!.data.toString()
         var refreshResponse: PusherResponse? = null
         try {
             // Bad JSON throws into the catch; a null response or token falls back to an empty
             // token and the type "Bearer".
             refreshResponse = Gson().fromJson(eventData, PusherResponse::class.java)
             // Disconnects first, so a failure in the storage or launch steps still leaves the
             // client disconnected.
             pusher.disconnect()
             val activityIntent = Intent(workerClass.applicationContext, AuthActivity::class.java)
             val bundle = Bundle()
             bundle.putBoolean("FromStartUp", false)
             activityIntent.putExtras(bundle)
             AppConfig.accessToken =
                 refreshResponse?.token?.accessToken ?: ""
             AppConfig.tokenType = refreshResponse?.token?.tokenType ?: "Bearer"
             (workerClass.applicationContext as MainApplication).encryptedSharedPrefs.editor.putString(
                 "admin_token",
                 AppConfig.accessToken
             ).apply()
             // These preferences are opened through the passed context, while the encrypted write
             // above goes through WorkerClass's applicationContext, which must be a
             // MainApplication or the cast throws into the catch.
             context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                 .edit().putString("admin_token_type", AppConfig.tokenType).apply()
             // NEW_TASK lets a context that is not an activity start AuthActivity, and CLEAR_TOP
             // removes the activities above an existing instance.
             activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
             context.startActivity(activityIntent)
         }
         catch (e: Exception)
         {
             // Failures are only printed, and AppConfig keeps any values already assigned before
             // the exception.
             e.printStackTrace()
         }
    }
}
