/*
 * Decides where the app goes after launch, based on the settings JSON stored under "settingsData".
 * onViewCreated parses and applies those settings, then checks the multisite add-on. A parent
 * store shown on every launch, or on first launch before "multisite" is set, leads to
 * MoreFragment. A parent store not yet selected is opened through openMultiSite, which stores its
 * credentials, resets the master token and cached data, then replaces this screen with
 * SplashFragment. Every other case goes to navigateNextScreen, which picks ConsentFragment,
 * LoginFragment or HomeActivity from the consent and login settings. Back presses close the whole
 * task affinity, and each path catches and prints its exceptions.
 */
package app.category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import app.network.ComponentFactory
import app.telnevik.android.MainApplication
import app.telnevik.android.R
import app.telnevik.android.base.AppDatabase
import app.telnevik.android.network.APIData
import app.telnevik.android.network.response.settingsResponse.MultisiteConnectedStores
import app.telnevik.android.network.response.settingsResponse.SettingsResponse
import app.telnevik.android.ui.activities.HomeActivity
import app.base.BaseFragment
import app.base.BaseRepository
import app.config.AppConfig
import databinding.LaunchScreenBinding
import logging.Logger
import utils.AppUtils
import util.ToastUtil
import app.repository.SplashRepository
import utils.AMSUtils
import app.splash.tasks.SplashViewModel

import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LaunchFragment : BaseFragment<SplashViewModel, LaunchScreenBinding, BaseRepository>() {

    companion object {

        /**
         * Returns true if the list has more than one store and a parent store is shown on first launch
         */
        @JvmStatic
        public fun showsParentOnFirstLaunch(resList: List<MultisiteConnectedStores>?): Boolean {
            // A null list or a list with one store gives false. For example, two stores where one
            // has is_parent = 1 and showOnFirstLaunch = 1 give true, but that same store alone
            // gives false.
            var hasFirstLaunchParent = false
            if (resList != null) {
                if (resList.size > 1) {
                    hasFirstLaunchParent =
                        resList.any { it.is_parent == 1 && it.showOnFirstLaunch == 1 }
                }
            }
            return hasFirstLaunchParent
        }
    }

    /**
     * The layout's root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LaunchScreenBinding {
        val view = inflater.inflate(R.layout.fragment_launch_screen, container, false)
            ?: throw NullPointerException("rootView")
        return LaunchScreenBinding(view as ConstraintLayout)
    }

    override fun createRepository(): BaseRepository {
        // The repository is built on ComponentFactory.createApi(), with its other two arguments
        // null.
        return SplashRepository(ComponentFactory.createApi(), null, null)
    }
    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is tied to this fragment's lifecycle and enabled from the start, so a back
        // press here finishes this activity and every activity below it in the same affinity
        // instead of popping a fragment.
        activity?.onBackPressedDispatcher?.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        requireActivity().finishAffinity()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Any exception from reading, parsing or routing below is caught at the end of this
            // method, and the screen then stays as it is.
            val settingsData = Logger.getPreference(requireContext(), "settingsData")
            val entityResponse = Gson().fromJson(settingsData, SettingsResponse::class.java)

            AppUtils.applySettings(entityResponse, requireContext())
            // This is a var because a parent shown on every launch forces it to "0", which makes
            // navigateNextScreen show the consent form again when that feature is on.
            var consentAPIStatus = Logger.getPreference(requireContext(), "consentData")
            val connectedStores = entityResponse.billing?.subscription_add_ons?.multisite_support_feature?.data?.multisite_connected_stores

            //reset consent status when a parent store is shown on every launch
            connectedStores?.let {
                if(showsParentOnEveryLaunch(it)) {
                    consentAPIStatus = "0"
                }
            }
            // A null status (no billing, add-ons or multisite feature) skips all multisite routing
            // and falls to the run block after the let.
            val multisiteStatus =
                entityResponse.billing?.subscription_add_ons?.multisite_support_feature?.status

            multisiteStatus?.let {
                // openMultiSite sets AMSUtils.initialized, so once it has run in this process,
                // multisite routing is skipped and navigation goes straight to navigateNextScreen.
                if (!AMSUtils.initialized) {
                    // These !! calls hold because a non-null multisiteStatus means billing,
                    // subscription_add_ons and multisite_support_feature were all non-null.
                    if (entityResponse.billing!!.subscription_add_ons!!.multisite_support_feature!!.status == 1) {
                        val resList = entityResponse.billing.subscription_add_ons.multisite_support_feature.data?.multisite_connected_stores
                        // When resList is non-empty and showsParentOnEveryLaunch finds a parent
                        // store flagged showOnEveryLaunch, the start fragment is shown on every
                        // launch and the multisite flags are not consulted.
                        if (resList.isNullOrEmpty().not() && showsParentOnEveryLaunch(resList)) {
                            //show start fragment
                            showStartFragment()
                        } else if (!resList.isNullOrEmpty()) {
                            // A first-launch parent while the "multisite" preference is false
                            // shows the start fragment and stops here.
                            if (showsParentOnFirstLaunch(resList) && !Logger.readBooleanPreference(requireContext(), "multisite")) {
                                showStartFragment()
                                return
                            }
                            // Reached only when the "multisite" flag is set; with it unset,
                            // showsParentOnFirstLaunch being true already returned through
                            // showStartFragment.
                            if (showsParentOnFirstLaunch(resList) && Logger.readBooleanPreference(requireContext(), "multisite")) {
                                // The multisite flow is on but no store has been picked yet. Index
                                // 0 below exists because showsParentOnFirstLaunch being true means
                                // at least one store has is_parent == 1.
                                if (Logger.readBooleanPreference(requireContext(), "multisite_selected").not()) {
                                    //open the first parent store
                                    val parentStore = resList.filter { store -> store.is_parent == 1 }[0]
                                    openMultiSite(
                                        parentStore.client_id ?: "",
                                        parentStore.secret ?: "",
                                        parentStore.app_name ?: ""
                                    )
                                    // Returning here keeps navigateNextScreen from also replacing
                                    // the container after SplashFragment was put in.
                                    return
                                }
                            }
                            // Reached when no store is a first-launch parent, or when a store was
                            // already selected.
                            navigateNextScreen(entityResponse, consentAPIStatus)
                        } else {
                            // The multisite feature is on but its store list is null or empty.
                            navigateNextScreen(entityResponse, consentAPIStatus)
                        }
                    } else {
                        // The multisite status is set but is not 1.
                        navigateNextScreen(entityResponse, consentAPIStatus)
                    }
                } else {
                    navigateNextScreen(entityResponse, consentAPIStatus)
                }
            } ?: kotlin.run {
                navigateNextScreen(entityResponse, consentAPIStatus)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true if the list has more than one store and a parent store is shown on every launch
     */
    fun showsParentOnEveryLaunch(resList:List<MultisiteConnectedStores>?): Boolean {
        // Same size rule as showsParentOnFirstLaunch, but the parent must have showOnEveryLaunch ==
        // 1; for example, two stores where the parent has showOnEveryLaunch = 1 give true.
        var hasEveryLaunchParent: Boolean = false
        if (resList != null){
            if (resList.size > 1) {
                hasEveryLaunchParent = resList.any{
                        it.is_parent == 1 && it.showOnEveryLaunch == 1 }
            }
        }
        return hasEveryLaunchParent
    }

    /**
     * Shows the start fragment
     */
    fun showStartFragment() {
        try {
            // requireActivity throws once the fragment is detached, so nothing happens when it is
            // not added.
            if (isAdded) {
                val fragmentManager = requireActivity().supportFragmentManager
                val transaction = fragmentManager.beginTransaction()

                val fragment: Fragment = MoreFragment()
                val bundle = Bundle()
                bundle.putBoolean("fromStart", true)
                fragment.arguments = bundle

                transaction.replace(R.id.container, fragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Switches to the given multisite store and opens the splash fragment
     */
    fun openMultiSite(client_id: String, client_secret: String, teldaRioName: String) {
        // When offline, no credentials or flags are written; only the offline toast is shown.
        if (AMSUtils.isNetworkAvailable(requireContext())) {
            try {
                //multi site
                Logger.saveString(requireContext(), client_id, "client_id")
                Logger.saveString(requireContext(), client_secret, "client_secret")
                Logger.saveString(requireContext(), "1", "multiSite")
                Logger.saveString(requireContext(), teldaRioName, "TeldaRioName")
                val appContext = requireActivity().applicationContext as MainApplication
                // Clears the master token from both the encrypted preferences and AppConfig, so no
                // copy from the previous store remains in either place.
                appContext.encryptedSharedPrefs.remove("masterToken")
                AppConfig.masterToken = ""

                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .edit {
                        // edit {} with its default arguments applies asynchronously, not with a
                        // blocking commit.
                        putBoolean("multisite_selected", true)
                    }

                AppConfig.clientId = client_id
                AppConfig.clientSecret = client_secret
                // Set here so that if onViewCreated runs again in this process, it goes straight
                // to navigateNextScreen.
                AMSUtils.initialized = true

                if (AppUtils.databaseEnabled) {
                    //clear multisite data (with the application context: this fragment is
                    // replaced below and may be detached by the time the IO job runs)
                    CoroutineScope(Dispatchers.IO).launch {
                        AppDatabase.provider.getDatabase(appContext).clearAllTables()
                    }
                }
                // Replaces the shared APIData instance with a fresh one for the newly selected
                // store.
                APIData.instance = APIData()
                if (isAdded()) {
                    val fragmentManager = requireActivity().supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()

                    val fragment: Fragment = SplashFragment()


                    transaction.replace(R.id.container, fragment)
                    transaction.addToBackStack(null)
                    // commit throws IllegalStateException after state is saved, so in that case
                    // the transaction is dropped and the screen does not change.
                    if (!isStateSaved) {
                        transaction.commit()
                    }
                }

            } catch (exception: Exception) {
                exception.printStackTrace()
            }

        } else {
            val string = requireContext().resources.getString(R.string.network_offline)
            // Passes the offline message to ToastUtil.translate, with ShowOfflineToast as the
            // callback that shows the text.
            ToastUtil.translate(string, ShowOfflineToast())
        }
    }

    /**
     * Shows the given text as a short toast
     */
    inner class ShowOfflineToast : (String) -> Unit {
        override fun invoke(text: String) {
            // requireContext throws if the fragment is detached when the callback runs.
            Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Transfers to respective activity based on settings condition
     */
    fun navigateNextScreen(entityResponse: SettingsResponse, consentAPIStatus: String?) {
        try {
            // Consent is shown only when the feature status and form_bool are both 1 and the
            // stored status is "0". A null status skips consent. The consent transaction uses no
            // back stack.
            if (entityResponse.billing?.subscription_add_ons?.consent_form_feature?.status == 1  &&
                entityResponse.billing.subscription_add_ons.consent_form_feature.data?.form_bool == 1 &&
                    consentAPIStatus == "0") {
                //show consent fragment
                if (isAdded()) {
                    val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()

                    val fragment: Fragment = ConsentFragment()
                    transaction.replace(R.id.container, fragment)
                    transaction.commit()
                }
            } else {
                // Login is shown when the module is not disabled (null counts as enabled),
                // isLoggedIn is false, and either login is the first screen or
                // guest_browsing_allowed_bool is 0. For example, disable = null, isLoggedIn =
                // false and guest browsing = 0 gives LoginFragment; the same values with
                // isLoggedIn = true give HomeActivity.
                if ((entityResponse.general?.login_settings?.disable_login_signup_module != 1) &&
                    !requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        .getBoolean("isLoggedIn", false) &&
                    (
                            (entityResponse.general?.login_settings?.is_login_first_screen == 1) ||
                                    (entityResponse.general?.login_settings?.guest_browsing_allowed_bool == 0)
                            )) {
                    if (isAdded()) {
                        val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
                        val transaction = fragmentManager.beginTransaction()

                        val fragment: Fragment = LoginFragment()
                        transaction.replace(R.id.container, fragment)
                        transaction.addToBackStack(null)
                        transaction.commit()
                    }
                } else if(activity !== null && isAdded()) {
                    //open home activity and finish launch activity
                    val intent = Intent(
                        requireActivity(), HomeActivity::class.java
                    )
                    // CLEAR_TASK together with NEW_TASK clears the existing task before
                    // HomeActivity starts, and finish() also ends the current activity.
                    intent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    requireActivity().startActivity(intent)
                    requireActivity().finish()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
