/*
 * Builds the settings screen from the cached settings response and local preferences, and routes
 * the screen's actions to other screens or to system settings. onViewCreated loads the response
 * and applies the launch arguments to the title bar. It then works out which rows appear (chat,
 * language, site, terms, offline mode) and passes the filled SettingsState to the settings view
 * through h. The state object is kept in a field, so each time the fragment resumes, onResume
 * refreshes only the notification flag and passes the state again. Because the fragment is the
 * state's listener, it receives the SettingsNavigator callbacks, which open screens through
 * addFragment or launch the system notification settings.
 */
package app.category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.app.NotificationManagerCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.base.BaseRepository
import app.config.AppConfig
import app.databinding.SettingsBinding
import app.telnevik.android.R
import app.telnevik.android.network.APIData
import app.telnevik.android.network.response.settingsResponse.SettingsResponse
import app.telnevik.android.ui.activities.HomeActivity
import app.network.ComponentFactory
import app.repository.SplashRepository
import app.settings.SettingsNavigator
import app.settings.SettingsState
import app.splash.tasks.SplashViewModel
import utils.AMSUtils
import utils.AppUtils
import logging.Logger
import com.appmysite.baselibrary.settings.AMSSettingViewCompose
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class SettingsFragment : BaseFragment<SplashViewModel, ViewBinding, BaseRepository>(), SettingsNavigator {

    /**
     * Created once per fragment instance and shared by onViewCreated and onResume, so both update
     * the same object the view was given.
     */
    val settingsState = SettingsState()
    /**
     * Null when getSettings returns nothing; in that case the chat, language, site, offline mode
     * and terms rows all stay hidden, because each read below goes through safe calls.
     */
    var settingsResponse: SettingsResponse? = null
    /**
     * Set only when the support module defines custom chat link text; openPostPage forwards it to
     * PostFragment as its title and omits the key while it is empty.
     */
    var postTitle = ""

    override fun getViewModelClass() = SplashViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        val root = inflater.inflate(R.layout.fragment_settings_compose, parent, false)
        val settingsView = ViewBindings.findChildViewById<AMSSettingViewCompose>(root, R.id.settings_view)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.settings_view))
        return SettingsBinding(root as RelativeLayout, settingsView)
    }

    override fun createRepository(): BaseRepository {
        val repo = ComponentFactory.createApi()
        return SplashRepository(repo, null, null)
    }

    override fun onEmptyAction() {}

    override fun onResume() {
        super.onResume()
        val ctx = requireContext()
        // Notification permission can change in system settings while the fragment is paused, so
        // the flag is read again here and the whole state is passed to the view again.
        val notificationsEnabled = NotificationManagerCompat.from(ctx).areNotificationsEnabled()
        settingsState.notificationsEnabled = notificationsEnabled
        (binding as SettingsBinding).settingsView.h(settingsState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reuses the shared APIData instance.
        val apiClass = APIData.instance
        settingsResponse = apiClass.getSettings(requireContext())

        var defTitle = getString(R.string.settings)
        // Defaults to a back button; only a launch argument fromBottom set to true switches it, to
        // MENU when HomeActivity has a side menu and to NONE otherwise.
        var buttonType = AMSTitleBar.b_2.BACK
        try {
            val bundle = arguments
            if (bundle != null && bundle.containsKey("fromBottom") && bundle.getBoolean("fromBottom")) {
                // If the host is not a HomeActivity this cast throws, and the outer catch then
                // keeps the BACK button and the default title, since the title lookup below is
                // skipped.
                val activity = requireActivity() as HomeActivity
                buttonType = if (activity.hasSideMenu()) {
                    AMSTitleBar.b_2.MENU
                } else {
                    AMSTitleBar.b_2.NONE
                }
            }
            // Kept in its own try so that a failure reading the title keeps only the default title
            // and does not undo the button choice already made.
            try {
                if (bundle != null && bundle.containsKey("postTitle")) {
                    val title = bundle.getString("postTitle")
                    if (title != null) {
                        defTitle = title
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } catch (ex: Exception) {
        }

        var chatWithUs = getString(R.string.chat_with_us)
        var isChatAvailable = false
        var chatStr = ""
        var languageSelectionValue = 0
        var hasSubscriptionAddOns = false
        var isLanguageSelectionEnabled = false
        var languageName = ""
        try {
            val response = settingsResponse
            // The presence of subscription add-ons also gates the language row below; a missing
            // billing block leaves both chat and language hidden.
            if (response != null && response.billing != null && settingsResponse?.billing?.subscription_add_ons != null) {
                hasSubscriptionAddOns = true
                val supportModules = settingsResponse?.billing?.subscription_add_ons?.customer_support_modules
                // Chat shows only when the module status is 1, the chat link setting is 1 and at
                // least one listed module has module_status 1; for example, statuses [0, 1] enable
                // it and [0, 0] do not.
                if (supportModules != null && supportModules.status == 1) {
                    if (supportModules.chatSetting != null && supportModules.chatSetting?.showChatLinkInSettings == 1) {
                        val list = supportModules.data
                        if (list != null && list.size > 0) {
                            for (item in list) {
                                if (item.module_status == 1) {
                                    isChatAvailable = true
                                    break
                                }
                            }
                        }
                        // The link text is read even when no module is active, so postTitle can be
                        // set while the chat row stays hidden.
                        chatStr = supportModules.chatSetting?.chatLinkTextInSettings ?: ""
                        // A custom chat link text replaces the default "chat with us" label
                        if (chatStr.isNotEmpty()) {
                            postTitle = chatStr
                            chatWithUs = chatStr
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Any exception while walking the nested response resets both flags, which hides chat
            // and skips the language lookup.
            isChatAvailable = false
            hasSubscriptionAddOns = false
            ex.printStackTrace()
        }
        if (hasSubscriptionAddOns) {
            try {
                val apiData = APIData.instance
                if (apiData.hasLanguageSettings(requireContext())) {
                    languageSelectionValue =
                        settingsResponse?.general?.enable_language_selection ?: 0
                    // Only the value 1 enables the row; a missing general block counts as 0.
                    isLanguageSelectionEnabled = languageSelectionValue == 1
                    if (isLanguageSelectionEnabled) {
                        try {
                            val lang = Logger.getPreference(requireContext(), "languageName")
                            var defaultLang =
                                Logger.getPreference(requireContext(), "defLanguageName")
                            val langName = Logger.getPreference(requireContext(), "languageTitle")
                            val defLangName =
                                Logger.getPreference(requireContext(), "defLanguageTitle")
                            // "0" marks an unset preference: prefer the saved title, then the default language
                            languageName = if (lang == "0") {
                                // Example: when languageName and defLanguageName are both "0",
                                // loadDefaultLanguage supplies the default language; if it returns
                                // an empty string, the label is defLanguageTitle or, when that is
                                // also "0", AppConfig.defaultLanguageTitle.
                                if (defaultLang == "0") {
                                    defaultLang = loadDefaultLanguage()
                                    if (defaultLang != "") {
                                        val savedTitle = Logger.getPreference(requireContext(), "defLanguageTitle")
                                        if (savedTitle != "0") savedTitle else defaultLang
                                    } else {
                                        if (defLangName != "0") defLangName else AppConfig.defaultLanguageTitle
                                    }
                                } else {
                                    if (defLangName != "0") defLangName else defaultLang
                                }
                            } else {
                                // When a language has been chosen, its saved title is preferred,
                                // with the stored language name used as the fallback.
                                if (langName != "0") langName else lang
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            } catch (ex: Exception) {
                // Only a failure outside the inner preference lookup hides the language row.
                isLanguageSelectionEnabled = false
                ex.printStackTrace()
            }
        }
        var isMultisiteEnabled = false
        val multisiteFeature = settingsResponse?.billing?.subscription_add_ons?.multisite_support_feature
        // The site row needs feature status 1 and more than one connected store; for example,
        // status 1 with a single store hides it, and so does a missing store list.
        if (multisiteFeature != null && multisiteFeature.status == 1) {
            isMultisiteEnabled = true
        }
        if (isMultisiteEnabled) {
            val sites = settingsResponse?.billing?.subscription_add_ons?.multisite_support_feature?.data?.multisite_connected_stores
            if (sites != null && sites.size > 1) isMultisiteEnabled = true
            else isMultisiteEnabled = false
        }

        // Every field is assigned again on each onViewCreated, so a recreated view receives a
        // complete state.
        val state = settingsState
        // Registering this fragment as the listener routes the view's actions to the
        // SettingsNavigator overrides below.
        state.listener = this
        state.leftButton = buttonType
        state.title = defTitle
        val versionName = "Version " + "1.2.0"
        state.versionText = versionName
        // The offline mode row appears only when enable_offline_mode is 1; a missing response or
        // general block hides it.
        state.offlineModeAvailable = settingsResponse?.general?.enable_offline_mode == 1
        val offlinePrefs = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val offlineVal = offlinePrefs.getString("offline_mode_enabled_in_app_settings", "0").toString()
        // An unset preference ("0") counts as enabled
        state.offlineModeOn = (offlineVal == "true" || offlineVal == "0")
        state.showPushNotifications = true
        val ctx2 = requireContext()
        val notificationsEnabled2 = NotificationManagerCompat.from(ctx2).areNotificationsEnabled()
        state.notificationsEnabled = notificationsEnabled2
        state.showChat = isChatAvailable
        state.chatLabel = chatWithUs
        // The terms row needs a non-empty URL, and openTermsPage reads the same URL when the row
        // is tapped.
        val hasTerms = !settingsResponse?.general?.website_terms_conditions_page_url.isNullOrEmpty()
        state.showTerms = hasTerms
        state.showLanguage = isLanguageSelectionEnabled
        state.showSite = isMultisiteEnabled
        state.siteLabel = getString(R.string.site)
        state.siteName = ""
        state.showAccount = false
        state.accountLabel = ""
        state.showAppearance = true
        state.pushNotificationsLabel = getString(R.string.push_notifications)
        state.offlineModeLabel = getString(R.string.offline_mode)
        getString(R.string.notifications)
        state.notificationsLabel = ""
        state.languageLabel = getString(R.string.language)
        state.termsLabel = getString(R.string.terms_condition)
        (binding as SettingsBinding).settingsView.h(state)
    }

    override fun openSubpage() {
        addFragment(SubPageFragment())
    }

    override fun openPostPage() {
        val postFrag = PostFragment()
        val bundle = Bundle()
        bundle.putBoolean("fromBottom", false)
        // PostFragment receives fromBottom false, so it keeps its back button, and it gets a
        // postTitle only when custom chat link text was found.
        if (postTitle.isNotEmpty()) {
            bundle.putString("postTitle", postTitle)
        }
        postFrag.arguments = bundle
        addFragment(postFrag)
    }

    override fun openMoreMenu() {
        val fragment = MoreFragment()
        val bundle = Bundle()
        bundle.putBoolean("fromBottom", false)
        bundle.putBoolean("fromStart", false)
        fragment.arguments = bundle
        addFragment(fragment)
    }

    override fun openAppearance() {
        addFragment(AppearanceFragment())
    }

    override fun openNotificationSettings() {
        val ctx = requireContext()
        val intent = Intent()
        // Opens the system notification settings for this package; when the user comes back,
        // onResume reads the notification flag again.
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("android.provider.extra.APP_PACKAGE", ctx.packageName)
        ctx.startActivity(intent)
    }

    override fun openTermsPage() {
        val webFrag = WebViewFragment()
        val bundle = Bundle()
        val url = settingsResponse?.general?.website_terms_conditions_page_url
        // The terms row is shown only when this URL is non-empty, so this non-null assertion
        // depends on that check in onViewCreated.
        bundle.putString("url", url!!)
        webFrag.arguments = bundle
        addFragment(webFrag)
    }

    override fun onTitleBarAction(button: AMSTitleBar.b_2) {
        // Title bar taps are handed to openFragmentWithButton together with this fragment.
        openFragmentWithButton(button, this)
    }

    /**
     * After saving the reported status, the device counts as disconnected only when both
     * AMSUtils.isNetworkAvailable and AppUtils.hasNetwork report no network; either check passing
     * is enough to count as connected.
     */
    override fun setNetworkStatus(status: Boolean) {
        val ctx = requireContext()
        AppUtils.saveNetworkStatus(ctx, status)
        val mainActivity = requireActivity() as HomeActivity
        val ctx2 = requireContext()
        val connState = AppUtils.hasNetwork(ctx2)
        Logger.log("Base Library", "-------------set network status called----------------")
        val isDisconnected = !(AMSUtils.isNetworkAvailable(mainActivity) || connState)
        val vm = mainActivity.viewModel.value
        vm.hasError.postValue(!isDisconnected)
    }
}
