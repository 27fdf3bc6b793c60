/*
 * Lists the connected stores from the stored settings by app name in a lazy column, under a title
 * bar whose back button appears only when the fragment was not opened with fromStart. Tapping a
 * store saves its client id, secret and name plus a multiSite flag, and drops the master token
 * from both encrypted prefs and memory. It then marks multisite_selected, points AppConfig at the
 * new client, replaces the APIData singleton and restarts MainActivity in a fresh task.
 */
package app.category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import app.config.AppConfig
import app.telnevik.android.MainActivity
import app.telnevik.android.MainApplication
import app.telnevik.android.R
import app.telnevik.android.network.APIData
import app.telnevik.android.network.response.settingsResponse.MultisiteConnectedStores
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.TitleBarListener
import databinding.FragmentComposePageBinding
import logging.Logger
import utils.AMSUtils

/**
 * The sites of a multisite app (settings' multisite_support_feature): the launch's site chooser ("fromStart")
 * and the settings' site row. Picking a site switches the app to it, as LaunchFragment.openMultiSite does, and
 * starts the app again from its splash.
 */
class MoreFragment : Fragment(), TitleBarListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentComposePageBinding.inflate(inflater, container, false)
        // A missing arguments bundle or key counts as false, and the screen then shows a back
        // button.
        val fromStart = arguments?.getBoolean("fromStart") ?: false
        binding.titleBar.setTitleBarHeading(getString(R.string.site))
        binding.titleBar.setLeftButton(if (fromStart) AMSTitleBar.b_2.NONE else AMSTitleBar.b_2.BACK)
        binding.titleBar.setTitleBarListener(this)
        // Any missing level in the settings chain gives an empty list, so the column shows no
        // rows.
        val sites = APIData.instance.getSettings(requireContext())?.billing?.subscription_add_ons
            ?.multisite_support_feature?.data?.multisite_connected_stores.orEmpty()
        binding.composeView.setContent {
            LazyColumn {
                items(sites) { site ->
                    Text(
                        site.app_name.orEmpty(),
                        Modifier.fillMaxWidth().clickable { openSite(site) }.padding(16.dp),
                        fontSize = 16.sp
                    )
                }
            }
        }
        return binding.root
    }

    override fun onLeftButtonClick(button: AMSTitleBar.b_2) {
        // Only BACK pops the stack; with fromStart the bar has no left button, so nothing here can
        // close the chooser.
        if (button == AMSTitleBar.b_2.BACK) parentFragmentManager.popBackStack()
    }

    override fun onRightButtonClick(button: AMSTitleBar.c_2) {}

    private fun openSite(site: MultisiteConnectedStores) {
        val context = requireContext()
        Logger.saveString(context, site.client_id, "client_id")
        Logger.saveString(context, site.secret, "client_secret")
        Logger.saveString(context, "1", "multiSite")
        Logger.saveString(context, site.app_name, "TeldaRioName")
        (context.applicationContext as MainApplication).encryptedSharedPrefs.remove("masterToken")
        AppConfig.masterToken = ""
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit {
            putBoolean("multisite_selected", true)
        }
        // orEmpty turns a missing id or secret into an empty string in memory, while
        // Logger.saveString above received the raw nullable values.
        AppConfig.clientId = site.client_id.orEmpty()
        AppConfig.clientSecret = site.secret.orEmpty()
        AMSUtils.initialized = true
        // A new APIData instance replaces the singleton, so anything the previous instance held is
        // not carried over to the new site.
        APIData.instance = APIData()
        // NEW_TASK with CLEAR_TASK ends every activity in the task, so the app restarts from
        // MainActivity with nothing behind it to go back to.
        startActivity(Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
