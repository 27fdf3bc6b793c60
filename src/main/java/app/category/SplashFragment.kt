/*
 * Runs the splash screen start-up. It reads the stored master token and then either requests a new
 * token, requests settings, or reuses cached settings and calls the init API, with each view model
 * result handled by an observer object that holds this fragment. checkForUpdates either starts a
 * Play update check when the settings force updates, or goes straight to
 * updateAppMonetizationData. That method caches the sorted ad data and then shows app open ads
 * through AdMobHelper or opens the home screen. Separately, for a logged-in user who is online,
 * bookmark changes stored on the device are sent to the server.
 */
package app.category

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import app.telnevik.android.MainActivity
import app.telnevik.android.R
import app.telnevik.android.network.APIData
import app.telnevik.android.network.response.settingsResponse.AppMonetizationData
import app.telnevik.android.network.response.settingsResponse.SettingsResponse

import app.base.BaseFragment
import app.base.BaseRepository
import app.repository.SplashRepository
import app.splash.tasks.SplashViewModel
import app.databinding.SplashBinding
import app.network.AdPositionComparator
import app.network.ComponentFactory
import app.ui.common.LoginResultHolder
import logging.Logger
import utils.AppUtils
import utils.RequestTitles
import app.config.AppConfig
import utils.AMSUtils
import listeners.CallbackDispatcher
import app.ads.AdMobHelper
import app.ads.AdShowCallback

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson

import java.util.Locale

import kotlin.jvm.internal.Ref

/**
 * SplashFragment is responsible for displaying the splash screen and handling
 * app initialization tasks such as token generation, API data fetching, and FCM token retrieval.
 */
class SplashFragment : BaseFragment<SplashViewModel, SplashBinding, BaseRepository>() {

    /**
     * Shared with AppOpenAdShowAction, which shows the ad this helper loaded; showAppOpenAd sets
     * the ad unit id on it before each load.
     */
    val openAdManager = AdMobHelper()
    /**
     * Read by checkForUpdates and onResume; when false, both skip the Play update manager and
     * checkForUpdates goes straight to the ad data.
     */
    val updateCheckEnabled = true

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    /**
     * Repository built from the API factory together with the database and network manager that
     * the base fragment provides.
     */
    override fun createRepository(): BaseRepository = SplashRepository(
        api = ComponentFactory.createApi(),
        db = database,
        networkManager = networkManager
    )

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = SplashBinding.inflate(inflater, container, false)

    override fun initViews() {
        AMSUtils.logMessage("Inside Splash Fragment")
        AMSUtils.setEnvironment(AppConfig.environment)
    }

    /**
     * Start-up entry point: picks one of three branches from the master token and the cached
     * settings, attaches observers for their results, then starts the bookmark sync.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The returned values are not kept.
        Logger.getPreference(requireContext(), "client_id");
        Logger.getPreference(requireContext(), "client_secret");

        // Token saved by an earlier run; whether it is present decides which start-up branch runs
        // below.
        val masterToken = APIData.instance.getMasterToken(requireContext())

        // Subscribe to the app's topic
        try {
            // The topic name is the package name plus -android, e.g. com.example.app-android; a
            // failure is only printed, so start-up goes on.
            val packageName = requireActivity().applicationContext.packageName + "-android"
            FirebaseMessaging.getInstance().subscribeToTopic(packageName)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Stored globally so later requests, such as the bookmark sync below, send it as the
        // master token.
        AppConfig.masterToken = masterToken

        APIData.instance.settingsResponse = null
        // A master token of "0" or empty means none was ever generated, so the flow starts from
        // token generation instead of cached settings.
        if (masterToken.isNotEmpty() && masterToken != "0") {
            // Cached settings count only when the stored string is neither the default 0 nor
            // empty; the preference is read twice, once for each check.
            if (!requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                ).getString("settingsData", "0").toString()
                    .equals("0") && requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                ).getString("settingsData", "0").toString().length > 0
            ) {
                // Loads the cached settings back into APIData before the init API call or the
                // offline update check reads them.
                APIData.instance.saveSettings(APIData.instance.getSettings(requireContext()))
                // Online, the init API is called and its result reaches InitResponseObserver;
                // offline, start-up continues from the cached settings with the update check, then
                // ads or the home screen.
                if(isInternetAvailable(requireContext())) {
                    viewModel.loadInitApi(masterToken)
                }else{
                    checkForUpdates()
                }
            }else{
                // With no cached settings, they are requested if there is a network; without one
                // the app cannot start, so the no-internet screen follows after a 3-second splash
                // delay.
                if(AMSUtils.isNetworkAvailable(requireContext())){
                    viewModel.loadSettings(masterToken)
                }else{
                    Handler(Looper.getMainLooper()).postDelayed({
                        openNoInternetFragment()
                    }, 3000)
                }
            }
        } else {
            if (AMSUtils.isNetworkAvailable(requireContext())) {
                // No master token yet, so a new one is requested and delivered to
                // TokenResultObserver.
                viewModel.loadToken()
            } else {
                Handler(Looper.getMainLooper()).postDelayed({
                    openNoInternetFragment()
                }, 3000)
            }
        }


        // Observers are attached after the requests above start; LiveData still delivers a value
        // that was set earlier once the owner is started.
        viewModel.masterTokenResult.observe(viewLifecycleOwner, TokenResultObserver(this))
        viewModel.initApiResult.observe(viewLifecycleOwner, InitResponseObserver(this))
        viewModel.settingsResult.observe(viewLifecycleOwner, SettingsObserver(this))

            // Bookmark sync runs only when online over Wi-Fi or cellular and logged in, whichever
            // start-up branch ran above.
            if (isInternetAvailable(requireContext()) &&
                Logger.readBooleanPreference(requireContext(), "isLoggedIn")) {
                val loginData = APIData.instance.getLoginData(requireContext())
                // The authorization value is token type, a space, then access token, e.g. Bearer
                // abc.
                viewModel.token = loginData?.token_type + " " + loginData?.access_token

                val postIds = arrayListOf<String>()
                val removedPostIds = arrayListOf<String>()

                // Stored map of post id to flag: ids marked true are sent to addBookmark and ids
                // marked false to removeBookmark, e.g. {a=true, b=false} gives postIds [a] and
                // removedPostIds [b].
                val bookmarks = APIData.instance.loadBookmarks(requireContext())
                if (bookmarks.isNotEmpty()) {
                    for ((postId, isBookmarked) in bookmarks) {
                        if (isBookmarked) {
                            postIds.add(postId)
                        } else {
                            removedPostIds.add(postId)
                        }
                    }

                    if (postIds.isNotEmpty()) {
                        val bodyMap = HashMap<String, ArrayList<String>>()

                        // The request body holds a single key, post_ids, with the id list.
                        bodyMap["post_ids"] = postIds

                        // Sent with both the user token and the master token; on success the
                        // callback drops these ids from the stored map.
                        viewModel.addBookmark(
                            viewModel.token,
                            AppConfig.masterToken,
                            bodyMap,
                            BookmarkPostsCallback(postIds, bookmarks, this)
                        )
                    }

                    if (removedPostIds.isNotEmpty()) {

                        val bodyMap = HashMap<String, ArrayList<String>>()

                        bodyMap["post_ids"] = removedPostIds

                        // The add and remove requests run independently and share one bookmarks
                        // map, so each callback saves the map as it stands when its own answer
                        // arrives.
                        viewModel.removeBookmark(
                            viewModel.token,
                            AppConfig.masterToken,
                            bookmark = bodyMap,
                            callback = BookmarkRemoveCallback(removedPostIds, bookmarks, this)
                        )

                    }


                }

            }
    }

    /**
     * Applies the given language, or the saved default one, when auto translation or
     * language selection is enabled, and reports the outcome to [onComplete].
     */
    fun applyLanguage(language: String, onComplete: (Boolean) -> Unit) {
        var lang = language
        // Shared with LanguageCallback, which hides the progress indicator only when this holds
        // true.
        val isProgressVisible = Ref.BooleanRef()
        if (requireActivity() is MainActivity && isAdded && !isProgressVisible.element) {
            (requireActivity() as MainActivity).setProgressVisible(true)
        }
        // A default of 0 marks a missing saved language, the same marker the argument may carry.
        val defaultLang = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getString("defaultLang", "0").toString()
        // Example: an argument of 0 or an empty string, with saved language ar, makes lang ar.
        if (lang.isEmpty() || lang == "0") {
            lang = defaultLang
        }
        val settingsResponse = APIData.instance.getSettings(requireContext())
        // Language work runs only with a real language and when the settings enable auto
        // translation or language selection (value 1).
        if (lang.isNotEmpty() && lang != "0" &&
            (settingsResponse?.general?.enable_auto_translate == 1 ||
                    settingsResponse?.general?.enable_language_selection == 1)
        ) {
            if (AMSUtils.isNetworkAvailable(requireContext())) {
                // The translation fetch is asynchronous and the locale below is applied at once
                // without waiting for it; offline, onComplete gets false but the locale is still
                // applied.
                AppUtils.fetchTranslations(lang, LanguageCallback(this, isProgressVisible, onComplete))
            } else {
                onComplete(false)
            }
            val locale = Locale(lang)
            val displayMetrics = resources.displayMetrics
            // Sets the process default locale and the layout direction of the resources'
            // configuration, then applies both through updateConfiguration.
            Locale.setDefault(locale)
            val configuration = resources.configuration
            configuration.setLayoutDirection(locale)
            resources.updateConfiguration(configuration, displayMetrics)
            // For a right-to-left language the window and both shared RTL flags switch, otherwise
            // the flags become false; both paths return before the final onComplete(false).
            if (configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                if (isAdded) {
                    requireActivity().window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
                }
                AppUtils.isRtl = true
                LoginResultHolder.isRtl = true
                return
            }
            AppUtils.isRtl = false
            LoginResultHolder.isRtl = false
            return
        }
        // Reached when no language applies: the progress indicator is hidden and onComplete
        // reports false.
        if (requireActivity() is MainActivity && isAdded) {
            isProgressVisible.element = true
            (requireActivity() as MainActivity).setProgressVisible(false)
        }
        onComplete(false)
    }

    /**
     * Caches the sorted app monetization data and loads the active app open ads.
     */
    fun updateAppMonetizationData() {
        // Nothing happens when the fragment is detached or no settings are stored, so in those
        // cases neither an ad nor the home screen opens.
        if (isAdded) {
            val settingsResponse = APIData.instance.getSettings(requireContext())
            if (settingsResponse != null) {
                if (settingsResponse.appMonetizationData != null) {
                    var sortedData: List<AppMonetizationData> = settingsResponse.appMonetizationData!!
                    try {
                        // If the position comparator throws, the unsorted list is cached instead.
                        sortedData = sortedData.sortedWith(AdPositionComparator<AppMonetizationData>())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // The serialized list replaces the app_monetization_data entry; apply writes
                    // it in the background.
                    val json = Gson().toJson(sortedData)

                    val appMonetizationDataCacheKey = "app_monetization_data"
                    requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE
                    )
                        .edit().apply {
                            putString(appMonetizationDataCacheKey, json)
                            apply()
                        }

                    val appOpenAdList = mutableListOf<AppMonetizationData>()

                    // Only entries with status active and type app_open are kept, taken from the
                    // unsorted settings list, e.g. [banner active, app_open inactive, app_open
                    // active] yields one ad.
                    if (!settingsResponse.appMonetizationData.isNullOrEmpty()) {
                        for (adData in settingsResponse.appMonetizationData) {
                            if (adData.adStatus == "active" && adData.type == "app_open") {
                                appOpenAdList.add(adData)
                            }
                        }
                    }

                    AMSUtils.logMessage("Ads Size === ${appOpenAdList.size}")

                    // With no active app open ads, or no monetization data at all, the home screen
                    // opens at once.
                    if (appOpenAdList.isNotEmpty()) {
                        showAppOpenAd(0, appOpenAdList, settingsResponse)
                    } else {
                        openHomeFragment()
                    }
                } else {
                    openHomeFragment()
                }
            }
        }
    }

    /**
     * Opens the LaunchFragment, which acts as the home fragment for the application.
     */
    fun openHomeFragment() {
        // Skipped when detached, since requireActivity would then throw.
        if (!isAdded) return

        requireActivity().supportFragmentManager.apply {
            beginTransaction().apply {
                // The launch screen is added on top of the splash, not replacing it, and put on
                // the back stack.
                add(R.id.container, LaunchFragment())
                    addToBackStack(null)
                    // When state is already saved (the app went to the background while an ad or
                    // the update check ran) the transaction is still committed, allowing state
                    // loss, so the launch screen follows once the app is back.
                    if (!this@SplashFragment.isStateSaved){
                        commit()

                    } else commitAllowingStateLoss()
            }
        }
    }

    /**
     * Loads the app open ad at the given position and shows it once it is loaded.
     * @param counter The current count of the app open ad.
     * @param monetizationData The list of AppMonetizationData objects containing the ad data.
     * @param settingsResponse The SettingsResponse object containing the app settings.
     */
    fun showAppOpenAd(counter: Int, monetizationData: MutableList<AppMonetizationData>, settingsResponse: SettingsResponse) {
        // counter indexes the list, which must hold an entry there with a non-null Android ad unit
        // id, or this throws.
        openAdManager.setAppOpenAdId(monetizationData.get(counter).androidAdUnitId!!)
        val activity: Activity = requireActivity()
        // Once the ad is loaded, AppOpenAdShowAction shows it and passes counter and the list on
        // to AdShowCallback.
        openAdManager.loadAd(activity, AppOpenAdShowAction(this,counter,monetizationData,settingsResponse))
    }

    /**
     * Opens the NoInternetFragment from the splash screen.
     */
    fun openNoInternetFragment() {
        val fragment: Fragment = NoInternetFragment()
        val bundle = Bundle()
        bundle.putBoolean("fromSplash", true)
        fragment.setArguments(bundle)

        // Also checked here because this runs 3 seconds after it was scheduled, when the fragment
        // may be detached; if it is, nothing opens.
        if (isAdded) {
            val supportFragmentManager = requireActivity().supportFragmentManager
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.container, fragment)
            transaction.addToBackStack(null)
            // Commit the transaction; after the state is saved (app in the background), allowing
            // state loss, so the screen still follows once the app is back.
            if (!supportFragmentManager.isStateSaved){
                transaction.commit()

            } else transaction.commitAllowingStateLoss()
        }
    }



    /**
     * Initiates a check for app updates using the Google Play In-App Updates API.
     */
    fun checkForUpdates() {
        if (updateCheckEnabled) {
            val settings = APIData.instance.getSettings(requireContext())
            // The Play update check runs only when the settings force updates (value 1); otherwise
            // the flow goes straight to the ad data.
            if (settings?.general?.force_app_to_update_latest_version != null && settings.general.force_app_to_update_latest_version == 1) {
                try {
                    val updateManager = AppUpdateManagerFactory.create(requireContext())
                    val appUpdateInfoTask = updateManager.appUpdateInfo
                    AMSUtils.logMessage("Checking for updates")
                    // UpdateSuccessListener receives the update info, and a failure goes to
                    // CallbackDispatcher with 0.
                    appUpdateInfoTask.addOnSuccessListener(UpdateSuccessListener(updateManager, this))
                    appUpdateInfoTask.addOnFailureListener(CallbackDispatcher(this, 0))
                } catch (e:Exception){
                    e.printStackTrace()
                }

            } else {
                updateAppMonetizationData()
            }
        } else {
            updateAppMonetizationData()
        }
    }

    override fun onResume() {
        super.onResume()
        if (updateCheckEnabled) {
            val updateManager = AppUpdateManagerFactory.create(requireContext())
            // Update info is queried again on each resume, and UpdateResumeListener gets the
            // manager and this fragment.
            updateManager.appUpdateInfo.addOnSuccessListener(UpdateResumeListener(updateManager, this))
        }
    }

    /**
     * Registered as a property so it exists before the fragment is created, as
     * registerForActivityResult requires. Any result other than RESULT_OK, such as a cancelled
     * update, closes the activity; RESULT_OK continues to ads or the home screen.
     */
    val updateLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                requireActivity().finish()
            } else if (result.resultCode == Activity.RESULT_OK) {
                updateAppMonetizationData() // Continue to ad loading or next screen
            }
    }



    /**
     * Companion object holding the fragment's constant value.
     */
    companion object {
        val DEFAULT_RESULT = 0

    }

    /**
     * Counts only Wi-Fi or cellular on the active network. A null context, no active network or no
     * capabilities give false, and so do other transports such as ethernet.
     */
    fun isInternetAvailable(context: Context?): Boolean {
        if (context == null) return false
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

    /**
     * Passed to AdMobHelper.loadAd as a no-argument function; it shows the loaded ad and hands the
     * index, settings and list to AdShowCallback.
     */
    class AppOpenAdShowAction(val splashFragment: SplashFragment,val index: Int,val list: MutableList<AppMonetizationData>,val response: SettingsResponse):Function0<Unit>{
        override fun invoke() {
            val openAdManager = splashFragment.openAdManager
            val activity: Activity = splashFragment.requireActivity()
            openAdManager.showAdIfAvailable(activity,AdShowCallback(index, response, splashFragment, list))
        }
    }

    /**
     * Answer handler for the remove request; it holds the same map as BookmarkPostsCallback.
     */
    class BookmarkRemoveCallback(val removedPostIds: MutableList<String>,val bookmarks: MutableMap<String, Boolean>,val splashFragment: SplashFragment):
        RequestRemoveBookmark {
        override fun onComplete(response: CmsBaseResponse<List<RemovePost>>?, isSuccess: Boolean) {
            if (isSuccess){
                // The server removed every id sent (its answer lists no posts), so they are
                // dropped from the stored changes and not sent again on the next start.
                for (postId in removedPostIds){
                    bookmarks.remove(postId)
                }
                APIData.instance.saveBookmarks(HashMap(bookmarks), splashFragment.requireContext())
            }else{
                // On failure the ids stay marked false in memory and nothing is saved, so the
                // stored map still lists them for the next start.
                for (postId in removedPostIds) {
                    bookmarks[postId]= false
                }
            }
        }
    }

    /**
     * Answer handler for the add request; on failure nothing changes, so the stored ids are sent
     * again on the next start.
     */
    class BookmarkPostsCallback(val postIds: MutableList<String>,val bookmarks: MutableMap<String, Boolean>,val splashFragment: SplashFragment):RequestPostsCallback{
        override fun onComplete(
            response: CmsBaseResponse<List<Post>>,
            isSuccess: Boolean
        ) {
            if (isSuccess){
                // The server added every id sent (its answer lists no posts), so they are dropped
                // from the stored changes and not sent again on the next start.
                for (postId in postIds){
                    bookmarks.remove(postId)
                }
                APIData.instance.saveBookmarks(HashMap(bookmarks), splashFragment.requireContext())
            }
        }

    }

    /**
     * Receives the fetched translations for applyLanguage and may hide the progress indicator
     * through the shared flag.
     */
    class LanguageCallback(val splashFragment: SplashFragment,val isProgressVisible: Ref.BooleanRef,val action:(Boolean)->Unit):
        RequestTitles {
        override fun onComplete(response: MutableList<String?>?, isSuccess: Boolean,key: String?) {
            // Only the first entry of the response is stored, under the given key; a null response
            // stores null.
            AppUtils.actionsContainer.put(key,response?.get(0))
            // applyLanguage's onComplete runs before the progress indicator is handled.
            action(isSuccess)
            if (!response.isNullOrEmpty()) {
                try {
                    val currentActivity = splashFragment.requireActivity()
                    if (currentActivity is MainActivity) {
                        // The flag is cleared so the indicator is hidden once; any exception here,
                        // such as requireActivity on a detached fragment, is only printed.
                        if (splashFragment.isAdded && isProgressVisible.element) {
                            isProgressVisible.element = false
                            currentActivity.setProgressVisible(false)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }
}
