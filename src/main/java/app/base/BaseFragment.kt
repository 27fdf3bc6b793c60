/*
 * Base for screens that inflate a view binding, build their ViewModel from a repository the
 * subclass supplies, and navigate through HomeActivity. onCreate registers a back callback and
 * opens the database and network monitor. onCreateView then builds binding, calls initViews and
 * creates viewModel, in that order. Under HomeActivity, a true hasError in the shared
 * StateViewModel calls onNetworkAvailable, and every back press goes to handleBackPress.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.telnevik.android.MainActivity
import app.telnevik.android.base.AppDatabase
import app.telnevik.android.network.APIData
import app.telnevik.android.ui.activities.HomeActivity
import app.language.LanguageList
import logging.Logger
import app.network.ComponentFactory
import app.network.NetworkMonitor
import app.ui.common.StateViewModel
import utils.AMSUtils
import com.appmysite.baselibrary.titlebar.AMSTitleBar

abstract class BaseFragment<VM : ViewModel, B : ViewBinding, R : BaseRepository> : Fragment() {

    lateinit var binding: B
    lateinit var viewModel: VM
    var backCallback: OnBackPressedCallback? = null
    lateinit var database: AppDatabase
    val helper = ComponentFactory
    lateinit var networkManager: NetworkMonitor
    /**
     * Stays false until the runnable posted in onViewCreated runs, so hasError values delivered
     * before then do not call onNetworkAvailable.
     */
    var networkReady: Boolean = false

    abstract fun getViewModelClass(): Class<VM>
    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): B
    abstract fun createRepository(): R

    /**
     * Runs after binding is set but before viewModel is, so an override may use binding, but
     * reading viewModel here throws UninitializedPropertyAccessException.
     */
    open fun initViews() {}

    open fun onNetworkAvailable() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        }
        // With this fragment as owner, the dispatcher uses the callback only while the fragment is
        // started and drops it on destroy.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            backCallback as OnBackPressedCallback
        )
        database = AppDatabase.provider.getDatabase(requireContext())
        networkManager = NetworkMonitor(requireContext())
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)
        initViews()
        // An existing ViewModel for this fragment is returned as it is, so when the view is
        // recreated the new repository is not used.
        viewModel = ViewModelProvider(
            this,
            RepositoryViewModelFactory(createRepository())
        )[getViewModelClass()]
        // Copies the window's layout direction so that right-to-left layouts mirror.
        binding.root.layoutDirection = requireActivity().window.decorView.layoutDirection
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().layoutDirection = requireActivity().window.decorView.layoutDirection
        AMSUtils.logMessage("layout in Fragment - ${requireView().layoutDirection}")
        Logger.log(javaClass.name, "VIEW CREATED")
        if (isAdded && requireActivity() is HomeActivity) {
            ViewModelProvider(requireActivity())[StateViewModel::class.java].hasError.observe(
                viewLifecycleOwner
            ) {
                // Null and false are ignored. True calls onNetworkAvailable only while the
                // fragment is added and once networkReady is set.
                if (it != null && it && isAdded && networkReady) {
                    Logger.log("Base Library", "------- Network monitor")
                    onNetworkAvailable()
                }
            }
            // The flag is set from a posted runnable, not directly, so it becomes true only after
            // the current message on the view's thread finishes.
            view.post {
                networkReady = true
            }
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        Logger.log(javaClass.name, "DESTROYED")
        backCallback?.remove()
    }

    final override fun onDetach() {
        super.onDetach()
        Logger.log(javaClass.name, "DETACHED")
    }

    override fun onStart() {
        super.onStart()
        Logger.log(javaClass.name, "STARTED")
    }

    override fun onResume() {
        super.onResume()
        Logger.log(javaClass.name, "RESUMED")
        // Hidden fragments are skipped here because they can still be resumed; onHiddenChanged
        // registers the callback once the fragment is shown.
        if (!isHidden) {
            backCallback?.let { requireActivity().onBackPressedDispatcher.addCallback(this, it) }
        }
    }

    override fun onPause() {
        super.onPause()
        Logger.log(javaClass.name, "PAUSED")
        // The callback is unregistered on pause and on hide. It is registered again on resume
        // (unless hidden) and when onHiddenChanged reports the fragment shown.
        backCallback?.remove()
    }

    override fun onStop() {
        super.onStop()
        Logger.log(javaClass.name, "STOPPED")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            backCallback?.let {
                requireActivity().onBackPressedDispatcher.addCallback(
                    this,
                    it
                )
            }
        } else {
            backCallback?.remove()
        }
    }

    // Finds the configured default language among the available ones and stores its name and title
    fun loadDefaultLanguage(): String {
        // Both stay empty unless a language matches, so the method returns "" when settings or
        // default_language are null, when nothing matches, or when an exception is thrown.
        var defaultLanguageName = ""
        var defaultLanguageTitle = ""
        try {
            val languageAvailable = LanguageList.getLanguages()
            val apiData = APIData.instance
            // Only the part before the first underscore is used: "pt_BR" gives "pt".
            val defaultLang =
                apiData.getSettings(requireContext())?.general?.default_language?.split("_")
            defaultLang?.let { defaultLanguageList ->
                val defaultLanguage = defaultLanguageList[0]
                for (language in languageAvailable) {
                    // code keeps the part before the first dash ("zh-Hans" gives "zh"); mainCode
                    // drops all dashes ("zh-Hans" gives "zhHans").
                    val code = language.code.split("-")[0]
                    val mainCode = language.code.replace("-", "")
                    // A default of two letters or fewer is matched against code, and a longer one
                    // against mainCode, both ignoring case. For example, "pt" matches "pt-BR" and
                    // "zhhans" matches "zh-Hans". The loop does not stop at a match, so when
                    // several languages match, the last one wins.
                    if (if (defaultLanguage.length > 2) {
                            mainCode.equals(defaultLanguage, ignoreCase = true)
                        } else {
                            code.equals(defaultLanguage, ignoreCase = true)
                        }
                    ) {
                        defaultLanguageName = language.name
                        defaultLanguageTitle = language.title
                    }
                }

                // Written only on a match, so an earlier stored default is otherwise kept.
                if (defaultLanguageName.isNotEmpty()) {
                    requireContext()
                        .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        .edit {
                            this.putString("defLanguageName", defaultLanguageName)
                        }
                    requireContext()
                        .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        .edit {
                            this.putString("defLanguageTitle", defaultLanguageTitle)
                        }
                    return defaultLanguageName
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return defaultLanguageName
    }

    companion object {
        const val DEFAULT_ID = 0
    }

    /**
     * Forwards to HomeActivity. Does nothing when not added or under another activity, and prints
     * any exception instead of throwing it.
     */
    fun openFragmentWithButton(
        leftButton: AMSTitleBar.b_2,
        fragment: Fragment
    ) {
        try {
            if (isAdded && requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).onTitleBarLeftClick(
                    leftButton,
                    fragment
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The fragment closed may differ from this one. Nothing happens unless this fragment is added
     * to a HomeActivity.
     */
    fun removeFragment(fragment: BaseFragment<*, *, *>) {
        try {
            if (isAdded) {
                AMSUtils.logMessage("Inside Remove")
                if (requireActivity() is HomeActivity) {
                    (requireActivity() as HomeActivity).closeFragment(
                        fragment
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun addFragment(fragment: Fragment) {
        try {
            if (isAdded) {
                AMSUtils.logMessage("Inside add Fragment")
                if (requireActivity() is HomeActivity) {
                    (requireActivity() as HomeActivity).showFragment(fragment)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Closes this fragment through HomeActivity. Unlike the helpers above it has no try block, so
     * exceptions from closeFragment reach the caller.
     */
    fun returnToHome() {
        if (isAdded && requireActivity() is HomeActivity) {
            (requireActivity() as HomeActivity).closeFragment(this)
        }
    }

    /**
     * Acts only while visible. When the "fromBottom" argument is absent or false, returnToHome
     * closes this fragment; when it is true, HomeActivity is asked to exit. If that call throws,
     * the activity is cast to MainActivity and finishAffinity is called, and any further exception
     * is printed.
     */
    open fun handleBackPress() {
        val args = arguments
        try {
            if (isVisible) {
                if (args != null && args.containsKey("fromBottom")) {
                    val isFromBottomTab = args.getBoolean("fromBottom")
                    AMSUtils.logMessage("Inside acitvity back base")
                    if (isAdded) {
                        if (!isFromBottomTab) {
                            AMSUtils.logMessage("Inside acitvity back base 2")
                            returnToHome()
                        } else {
                            try {
                                (requireActivity() as HomeActivity).onExitRequested()
                            } catch (e: Exception) {
                                (requireActivity() as MainActivity).finishAffinity()
                            }
                        }
                    }
                } else {
                    returnToHome()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
