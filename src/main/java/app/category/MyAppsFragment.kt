/*
 * Shows the admin's paged list of apps in an AMSMyAppsView and answers the view's callbacks. On
 * view creation it restores the admin token from encrypted preferences when the in-memory value is
 * blank, builds an AdminViewModel over the admin API, and starts collecting its paged data into
 * the list adapter. A successful logout result, or the view's own logout callback, clears the
 * stored token, resets app settings and restarts MainActivity as a fresh task. Item clicks and the
 * default-app action write client settings through AMSUtils before launching MainActivity, and
 * search callbacks store the query in the view model's token.
 */
package app.category

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import app.network.ComponentFactory
import app.base.SingleViewModelFactory
import app.config.AppConfig
import app.telnevik.android.MainActivity
import app.telnevik.android.MainApplication
import app.telnevik.android.R
import logging.Logger
import app.myapps.AMSItem
import app.myapps.AMSListener
import app.search.SearchListener
import app.splash.tasks.AdminViewModel
import utils.AMSUtils
import com.appmysite.baselibrary.myapp.AMSMyAppsView
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class MyAppsFragment : Fragment(), AMSListener, SearchListener {

    lateinit var viewModel: AdminViewModel
    lateinit var myAppsView: AMSMyAppsView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_apps, container, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both "" and "0" count as no token; only then is the value re-read from encrypted
        // preferences, and a null read becomes "" so the field never holds null.
        if (AppConfig.adminToken == "" || AppConfig.adminToken == "0") {
            val application = requireContext().applicationContext as MainApplication
            val adminToken =
                application.encryptedSharedPrefs.prefs.getString("admin_token","")
            AppConfig.adminToken = adminToken?:""
        }

        myAppsView = view.findViewById<AMSMyAppsView>(R.id.ams_my_app)!!
        // Registers this fragment for the view's callbacks, so clicks, logout and website actions
        // reach the overrides below.
        myAppsView.setListener(this)

        val apiService = ComponentFactory.createAdminApi()
        val mainViewModelFactory = SingleViewModelFactory(apiService)
        // Scoped to this fragment, so the same view model instance survives configuration changes;
        // the factory supplies it with the admin API service.
        viewModel = ViewModelProvider(this, mainViewModelFactory).get(AdminViewModel::class.java)
        viewModel.logoutListener = this
        // viewModel must already be assigned here, because the launched collection reads
        // viewModel.logoutState.
        setupListView()


        // Observing with viewLifecycleOwner drops the observer when the view is destroyed; results
        // that are not successful are ignored.
        viewModel.logoutResult.observe(viewLifecycleOwner) {
            if (it.isSuccessful) {
                onLogoutSuccess()
            }
        }
    }

    override fun setupGridView() {
        // Collect latest loaded data
        viewLifecycleOwner.lifecycleScope.launch {
            // Each call starts another collection of the same flow, this one feeding the grid
            // adapter.
            viewModel.logoutState.collect(MainGridCollector(this@MyAppsFragment))
        }
    }

    override fun loadData() {
        viewModel.logoutService()
    }

    fun onLogoutSuccess() {
        Logger.log("Custom", "Inside logout success")

        // Both the in-memory token and the stored key are cleared, so the check in onViewCreated
        // finds nothing to restore.
        AppConfig.adminToken = ""
        val application = requireActivity().applicationContext as MainApplication
        application.encryptedSharedPrefs.remove("admin_token")
        // Passes "0" for both settings, the same value openDefaultApp treats as unset.
        context?.let { AMSUtils.changeAppSettings(it, "0", "0") }
        val openActivityIntent = Intent(requireContext(), MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK removes every activity in the task, so MainActivity starts
        // alone and Back cannot return here; finish() then ends the current host activity.
        openActivityIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(openActivityIntent)
        requireActivity().finish()
    }

    /**
     * Collection runs on the view's lifecycleScope, so it stops when the view is destroyed and a
     * view created again starts its own.
     */
    override fun setupListView() {
        // Collect latest loaded data
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.logoutState.collect(ListCollector(this@MyAppsFragment))
        }
    }


    /**
     * Pushes each PagingData emission into the grid adapter; submitData suspends while that
     * generation is active, so the collection lasts until its scope is cancelled.
     */
    class MainGridCollector(private val fragment: MyAppsFragment) :
        FlowCollector<PagingData<AMSItem>> {
        override suspend fun emit(value: PagingData<AMSItem>) {
            fragment.myAppsView.mainGridAdapter.submitData(value)
        }
    }

    /**
     * Same as MainGridCollector, but targets the list adapter used by setupListView.
     */
    class ListCollector(private val fragment: MyAppsFragment) :
        FlowCollector<PagingData<AMSItem>> {
        override suspend fun emit(value: PagingData<AMSItem>) {
            fragment.myAppsView.mainListAdapter.submitData(value)
        }
    }


    override fun clearSearch() {
        view?.let { activity?.hideKeyboard(it) }
        // Resetting the token to "" undoes what onSearchTextChanged stored.
        viewModel.token = ""
    }

    override fun onSearchTextChanged(text: String) {
        // Every text change overwrites the view model's token with the raw query, with no trimming
        // or filtering.
        viewModel.token = text
        view?.let { activity?.hideKeyboard(it) }
    }

    override fun openDefaultApp() {
        val sharedPref = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        )

        // Missing keys read as "0"; only when both are "0" are the configured default client
        // settings written before MainActivity opens.
        val clientId = sharedPref.getString("client_id", "0").toString()
        val clientSecret = sharedPref.getString("client_secret", "0").toString()
        if (clientId == "0" && clientSecret == "0") {
            AMSUtils.changeAppSettings(
                requireContext(),
                AppConfig.defaultClientId,
                AppConfig.defaultClientSecret
            )
        }
        val openActivityIntent = Intent(context, MainActivity::class.java)
        startActivity(openActivityIntent)
    }

    override fun onItemClick(amsItem: AMSItem) {
        // The item's name and url are used as client id and secret; a null in either throws at the
        // !! before anything is launched.
        AMSUtils.changeAppSettings(
            requireContext(),
            amsItem.name!!,
            amsItem.url!!
        )
        val openActivityIntent = Intent(context, MainActivity::class.java)
        openActivityIntent.putExtra("AmsClientID", amsItem.name)
        openActivityIntent.putExtra("AmsClientSecret", amsItem.url)
        // The extras carry the same two values plus the current environment for MainActivity.
        openActivityIntent.putExtra("AMSEnvironment", AppConfig.environment)
        requireActivity().startActivity(openActivityIntent)
    }

    override fun onLogout() {
        onLogoutSuccess()
    }

    /**
     * An empty list triggers no action here.
     */
    override fun onListEmpty() {
    }

    override fun openWebsite() {
        // The page opens in a Custom Tab with default styling and no start options.
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        customTabsIntent.intent.data = Uri.parse("https://app.appbuilder.example/")
        ContextCompat.startActivity(
            requireContext(),
            customTabsIntent.intent, null
        )
    }

}

// Hides the soft keyboard attached to the given view
private fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flag 0 hides the keyboard without any extra conditions.
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}
