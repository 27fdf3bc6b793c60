package pusher

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.work.ListenableWorker as p_2
import app.telnevik.android.MainApplication
import app.telnevik.android.network.response.PusherResponse
import app.telnevik.android.services.WorkerClass
import app.telnevik.android.ui.activities.AuthActivity
import com.google.gson.Gson
import app.config.AppConfig
import com.pusher.client.Pusher as b_2
import com.pusher.client.channel.PusherEvent as d_2
import com.pusher.client.channel.SubscriptionEventListener as e_2

class WorkerLoginListener(
    private val pusher: b_2,
    private val workerClass: WorkerClass,
    private val context: Context
): e_2 {
    override fun onEvent(event: d_2?) {
         val pusher1:b_2 = pusher
         val workerClass1:p_2 = workerClass
         val context1:Context = context
         // A null event throws here, outside the try.
         val jsonObject: String? = event!!.data.toString()
         var refreshResponse: PusherResponse? = null
         try {
             // A parse failure is printed and nothing is stored or started.
             refreshResponse = Gson().fromJson(jsonObject, PusherResponse::class.java)
             pusher1.disconnect()
             val activityIntent = Intent(workerClass1.applicationContext, AuthActivity::class.java)
             val bundle = Bundle()
             // False marks this launch as coming from a login event rather than start-up.
             bundle.putBoolean("FromStartUp", false)
             activityIntent.putExtras(bundle)
             // A missing token stores an empty string; a missing type falls back to "Bearer".
             AppConfig.accessToken =
                 refreshResponse?.token?.accessToken ?: ""
             AppConfig.tokenType = refreshResponse?.token?.tokenType ?: "Bearer"
             (workerClass1.applicationContext as MainApplication).encryptedSharedPrefs.editor.putString(
                 "admin_token",
                 AppConfig.accessToken
             ).apply()
             // The token type goes to plain preferences; the token goes to the encrypted store.
             context1.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                 .edit().putString("admin_token_type", AppConfig.tokenType).apply()
             // NEW_TASK is needed because the activity is started from a non-activity context.
             activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
             // Unlike the service listener, nothing leaves the foreground here.
             context1.startActivity(activityIntent)
         }
         catch (e: Exception)
         {
             e.printStackTrace()
         }
    }
}
