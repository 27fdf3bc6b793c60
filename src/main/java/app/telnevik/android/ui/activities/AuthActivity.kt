package app.telnevik.android.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.category.MyAppsFragment
import app.telnevik.android.MainApplication
import app.telnevik.android.R
import app.telnevik.android.services.LoginService

/**
 * The admin's screen: My Apps once an admin token is stored; until then it waits for the admin's login event
 * (LoginService), which stores the token and opens this screen again.
 */
class AuthActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        val application = applicationContext as MainApplication
        val adminToken = application.encryptedSharedPrefs.prefs.getString("admin_token", "")
        // A missing or empty token means no admin has logged in yet. The waiting view stays up
        // until the login event stores the token and reopens this screen.
        if (adminToken.isNullOrEmpty()) {
            findViewById<View>(R.id.auth_waiting)!!.visibility = View.VISIBLE
            startService(Intent(this, LoginService::class.java))
        } else if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.auth_container, MyAppsFragment()).commit()
        }
    }
}
