/*
 * Shows the user's profile screen, building its whole UI state from stored profile data, login
 * state and app settings, and rebuilding it whenever a related result or flag changes.
 * onViewCreated loads the settings, binds once, then observes the profile ViewModel's logout,
 * delete and update results and the activity-scoped DialogStateViewModel flags. Each observer
 * hides the progress bar, saves data, rebinds or moves to LoginFragment. Listener callbacks from
 * the profile view either add another fragment or show an AccountBottomSheet confirmation that
 * carries the caller's callback. settingsResponse must be loaded before the first bind, because
 * the binding and the guest checks read it.
 */
package app.category

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.base.BaseRepository
import app.telnevik.android.network.APIData
import app.telnevik.android.network.models.userProfile.ProfileData
import app.telnevik.android.network.response.settingsResponse.SettingsResponse
import app.telnevik.android.ui.activities.HomeActivity
import app.telnevik.sheet.AccountBottomSheet
import app.telnevik.sheet.DialogContent
import app.repository.ProfileRepository
import app.splash.tasks.DialogStateViewModel
import app.splash.tasks.ProfileViewModel
import app.network.ApiService2
import app.network.PagesResult
import app.utils.SettingsUtils
import util.ToastUtil
import logging.Logger
import com.appmysite.baselibrary.profile.AMSProfileView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import app.ui.ProfileListener
import app.ui.DeleteAccountCallback
import app.ui.LogoutCallback
import app.ui.ProfileScreenState
import app.ui.ProfileContent
import app.ui.ProfileTitleBarListener
import app.ui.VersionCallback
import app.telnevik.android.R

class ProfileFragment : BaseFragment<ProfileViewModel, ProfileBinding, BaseRepository>(), ProfileListener {

    /**
     * Uses the activity's ViewModelStore, creation extras and factory, so this instance outlives
     * the fragment's own scope and is the one other fragments of the same activity get when they
     * ask for it the same way.
     */
    val viewModelDelegate: DialogStateViewModel by createViewModelLazy(
        DialogStateViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * Set in onViewCreated and null before that. While null, the guest checks treat login/signup
     * as not disabled and guest browsing as not allowed.
     */
    var settingsResponse: SettingsResponse? = null
    /**
     * Written by bindProfileView, first synchronously and possibly again from the translate
     * callback. It is null until the first bind, and is passed to EditProfileFragment and
     * SettingsFragment under the key "postTitle".
     */
    var postTitle: String? = null

    override fun checkGuestAccess() {
        val disableLoginSignup =
            settingsResponse?.general?.login_settings?.disable_login_signup_module
        // Guest access opens LoginFragment unless disable_login_signup_module is exactly 1; a null
        // settings object also counts as "not disabled".
        if (disableLoginSignup != 1) {
            // Runs the reset on the shared activity-scoped flag holder before LoginFragment is
            // added.
            dialogStateViewModel.resetFlag()
            addFragment(LoginFragment())
        }
    }

    override fun onOpenBookmarks() {
        addFragment(BookmarkFragment())
    }

    override fun onOpenPosts() {
        addFragment(PostFragment())
    }

    override fun onTitleBarAction(
        type: AMSTitleBar.b_2
    ) {
        openFragmentWithButton(type, this)
    }

    override fun onOpenSubPage() {
        addFragment(SubPageFragment())
    }

    /**
     * show() only commits a fragment transaction, which runs later on the main thread. That is why
     * dialogContent and dismissHandler, assigned right after it on the same instance, are already
     * set when the sheet builds its view.
     */
    override fun onLogout(callback: LogoutCallback) {
        val bottomSheet = AccountBottomSheet()
        val args = Bundle()
        args.putString("bottom_sheet", "logout")
        bottomSheet.arguments = args
        bottomSheet.show(requireActivity().supportFragmentManager, bottomSheet.tag)

        bottomSheet.dialogContent =
            DialogContent().apply {
                title = getString(R.string.logout_title)
                message = getString(R.string.want_to_logout)
                cancelText = getString(R.string.cancel)
                confirmText = getString(R.string.logout)
            }

        // Receives this fragment and the caller's LogoutCallback, so whatever the confirmation
        // leads to can reach both.
        bottomSheet.dismissHandler =
            LogoutConfirmListener(this, callback)

    }
    /**
     * Same sequence as onLogout, but the "bottom_sheet" argument is "delete" and the texts and
     * confirm listener are the delete-account ones.
     */
    override fun onDeleteAccount(callback: DeleteAccountCallback) {
        val bottomSheet = AccountBottomSheet()
        val args = Bundle()
        args.putString("bottom_sheet", "delete")
        bottomSheet.arguments = args
        bottomSheet.show(requireActivity().supportFragmentManager, bottomSheet.tag)

        bottomSheet.dialogContent =
            DialogContent().apply {
                title = getString(R.string._deletetitle)
                message = getString(R.string._deletemessage)
                cancelText = getString(R.string.cancel)
                confirmText = getString(R.string.delete)
            }
        bottomSheet.dismissHandler =
            DeleteAccountConfirmListener(this, callback)

    }

    override fun onOpenLogin() {
    addFragment(LoginFragment())
}
    /**
     * These three actions do nothing on this screen.
     */
    override fun onOpenRewards() {}
    override fun onOpenWishlist() {}
    override fun onOpenOrders() {}
    override fun getViewModelClass(): Class<ProfileViewModel> =
    ProfileViewModel::class.java

    /**
     * The repository wraps the API instance from helper, so every call the ViewModel makes goes
     * through that client.
     */
    override fun createRepository(): BaseRepository {
        val api = helper.createApi()
        return ProfileRepository(api)
    }

    /**
     * The title passed on is the settings title that bindProfileView stored, not this screen's
     * title bar text.
     */
    override fun openEditProfile() {
        val editProfileFragment = EditProfileFragment()
        val args = Bundle()
        args.putString("postTitle", postTitle)
        editProfileFragment.arguments = args
        addFragment(editProfileFragment)
    }

    override fun onOpenSettings() {
        val settingsFragment = SettingsFragment()
        settingsFragment.arguments = Bundle().apply { putString("postTitle", postTitle) }
        addFragment(settingsFragment)
    }

    override fun openChangePassword() {
        addFragment(ChangePasswordFragment())
    }

    /** The user's "<token_type> <access_token>", as the account calls send it. */
    val authorization: String
        get() = APIData.instance.getLoginData(requireContext()).let { "${it?.token_type} ${it?.access_token}" }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before bindProfileView and before any observer fires, since both read
        // settingsResponse.
        settingsResponse = APIData.instance.getSettings(requireContext())
        bindProfileView()

        // Only PagesSuccess is handled, so other results leave the progress bar as it is. On
        // success it also raises successFlag, then leaves for LoginFragment unless guest browsing
        // is exactly 1; when it stays, no rebind happens here.
        viewModel.logoutLiveData.observe(viewLifecycleOwner, Observer { result ->
            if (result is PagesResult.PagesSuccess) {
                binding.progressBar.setVisibility(View.GONE)
                dialogStateViewModel.successFlag.value = true
                val guestBrowsingAllowed= settingsResponse?.general?.login_settings?.guest_browsing_allowed_bool
                if(guestBrowsingAllowed != 1){
                    addFragment(LoginFragment())
                }
            }
        })

        // A successful delete only hides the progress bar; navigation and clean-up are left to the
        // other flags.
        viewModel.deleteAccountLiveData.observe(viewLifecycleOwner, Observer { result ->
            if (result is PagesResult.PagesSuccess) {
                binding.progressBar.setVisibility(View.GONE)
            }
        })

        // Assumes a successful result carries ProfileData. When user is present, the whole object
        // is saved as JSON before the rebind, because bindProfileView reads the profile back from
        // APIData rather than from this result.
        viewModel.updateProfileLiveData.observe(viewLifecycleOwner, Observer { result ->
            if (result is PagesResult.PagesSuccess) {
                val user = (result.data as ProfileData).user
                if (user != null) {
                    APIData.instance.saveProfileData(requireContext(), Gson().toJson(result.data))
                    bindProfileView()
                } else {
                    // Leaves only this lambda, skipping the save and the rebind.
                    return@Observer
                }
            }
        })
        // Only the change matters here; the emitted value is ignored and the screen is simply
        // rebuilt.
        dialogStateViewModel.errorFlag.observe(viewLifecycleOwner, Observer {
            bindProfileView() })
        dialogStateViewModel.showDialog.observe(viewLifecycleOwner, Observer { bindProfileView() })
        // A login in LoginFragment (opened from here) sets flagLiveData.
        dialogStateViewModel.flagLiveData.observe(viewLifecycleOwner, Observer { bindProfileView() })
        // Every emission calls clearPreference for the logged-in flag, login data and stored
        // profile before deciding where to go. The rebind in the else branch therefore runs only
        // after those calls.
        dialogStateViewModel.progressFlag.observe(viewLifecycleOwner, Observer{
            Logger.clearPreference(requireContext(),"isLoggedIn")
            Logger.clearPreference(requireContext(),"login_data")
            Logger.clearPreference(requireContext(),"user_profile_data")
        val guestBrowsingAllowed= settingsResponse?.general?.login_settings?.guest_browsing_allowed_bool
        // Any value other than 1, including null when settings are missing, leaves the profile
        // screen for LoginFragment; only an explicit 1 keeps the user here and rebinds as logged
        // out.
        if(guestBrowsingAllowed != 1){
            addFragment(LoginFragment())
        }else{
            bindProfileView()
        }
        })
    }

    /**
     * Inflates without attaching to the container. A missing view throws with its resource name,
     * and a root that is not a RelativeLayout fails at the cast.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ProfileBinding {
        val root = inflater.inflate(R.layout.fragment_profile, container, false)

        val amsProfileView =
            root.findViewById<AMSProfileView>(R.id.profile_view)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.profile_view)}")

        val progress =
            root.findViewById<ProgressBar>(R.id.progress_bar)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.progress_bar)}")

        return ProfileBinding(
            root as RelativeLayout,
            amsProfileView,
            progress
        )
    }

    /**
     * Rebuilds a fresh ProfileScreenState on every call and replaces the compose content, so each
     * observer can call it repeatedly without keeping any state between calls.
     */
    fun bindProfileView() {
        val profile =
            APIData.instance.getProfileData(requireContext())
        val user = profile?.user

        val fromBottom =
            arguments?.getBoolean("fromBottom") ?: false

        // Worked cases: fromBottom with a side menu gives MENU, fromBottom without one gives NONE,
        // and no argument or false gives BACK. The HomeActivity cast happens only in the
        // fromBottom branch.
        val leftButtonType =
            if (fromBottom) {
                val activity = requireActivity() as HomeActivity
                if (activity.hasSideMenu())
                    AMSTitleBar.b_2.MENU
                else
                    AMSTitleBar.b_2.NONE
            } else {
                AMSTitleBar.b_2.BACK
            }

        // The argument replaces the default only when it is present, non-null and non-empty. For
        // example, "postTitle" = "" keeps the profile_title_bar string.
        var postTitle = getString(R.string.profile_title_bar)

        if (arguments != null) {
            if (arguments?.containsKey("postTitle") == true) {
                val candidate = arguments?.getString("postTitle")
                if (!candidate.isNullOrEmpty()) {
                    postTitle = candidate
                }
            }
        }
        // This field is the title handed to SettingsFragment by onOpenSettings; it is distinct
        // from the local postTitle used for this screen's title bar.
        this.postTitle=getString(R.string.settings)
        val defaultTitle = getString(R.string.settings)

        // The resolved text may replace the settings title later, so onOpenSettings uses whatever
        // value has arrived by the time it runs.
        ToastUtil.translate(defaultTitle) { resolved ->
            this.postTitle = resolved
        }

        val isBookmarkingEnabled =
            settingsResponse?.post_settings?.enableBookmarking

        val isBookmarking = SettingsUtils.isEnabled(isBookmarkingEnabled)
        binding.also { binding ->

            val uiState = ProfileScreenState().apply {
                // The login state comes from the "isLoggedIn" key in CMS_SHARED_PREFERENCES and
                // defaults to false when the key is absent.
                val sharedPref =
                    requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE
                    )

                listener=this@ProfileFragment
                val isLoggedIn =
                    sharedPref.getBoolean("isLoggedIn", false)

                this.leftButton = leftButtonType

                // Login/signup is shown when the disable flag is not enabled according to
                // SettingsUtils.isEnabled, which is also the case when the settings are missing.
                val loginSignup = !SettingsUtils.isEnabled(settingsResponse?.general?.login_settings?.disable_login_signup_module)
                this.showLoginSignup = loginSignup

                this.loggedIn = isLoggedIn

                val isTablet =
                    SettingsUtils.isLargeScreen(requireContext())

                this.compact = isTablet

                this.showAvatar=false
                this.showEdit=false
                this.showCart=false
                // Both conditions are required; for example, logged in with bookmarking off hides
                // the row.
                this.showBookmarks=isLoggedIn && isBookmarking

                // a register type of 0 marks the account as a guest registration
                this.isRegisteredGuest =
                    user?.registerType == 0

                this.title =
                    postTitle

                this.guestLabel =
                    getString(R.string.guest)

                // the login row's label
                this.loginLabel = getString(R.string.login)

                // Missing parts become empty strings, so a null user gives a single space and only
                // a first name "Ann" gives "Ann ".
                this.fullName =
                    "${user?.firstName.orEmpty()} ${user?.lastName.orEmpty()}"

                this.email =
                    user?.email_address.orEmpty()

                this.rewardsLabel =
                    getString(R.string.rewards)



                this.points =
                    "250 pts"

                this.wishlistLabel =  getString(R.string.wishlist)
                this.ordersLabel =  getString(R.string.orders)
                this.addressLabel =  getString(R.string.address)
                this.changePasswordLabel =
                    getString(R.string.title_change_password)

                this.logoutLabel =
                    getString(R.string.logout)

                this.deleteLabel =  getString(R.string._deleteAccount)

                this.settingsLabel =
                    getString(R.string.settings)


                this.chatLabel =
                    getString(R.string.chat_with_us)

                this.bookmarkLabel =  getString(R.string.bookmark)
                this.version =  "Version 1.2.0"


            }

            // The title bar gets its heading, left button and a listener wrapping this same state.
            // The compose content receives both the view and the state.
            val profileView = binding.profileView
            profileView.titleBar.setTitleBarStaticHeading(uiState.title)
            profileView.titleBar.setLeftButton(uiState.leftButton)
            profileView.titleBar.setTitleBarListener(ProfileTitleBarListener(uiState))
            profileView.composeView.setContent { ProfileContent(profileView, uiState) }
            profileView.tvVersionName.setText(uiState.version)

            // The untranslated version text is shown first. VersionCallback is given the view so
            // that a translated result can be applied to it later.
            ToastUtil.translate(uiState.version,
                VersionCallback(profileView))

        }
    }
        /**
         * Every use in this fragment goes through the activity-scoped delegate, so flags set by
         * other fragments are observed here.
         */
        val dialogStateViewModel: DialogStateViewModel
            get() = viewModelDelegate
    }
