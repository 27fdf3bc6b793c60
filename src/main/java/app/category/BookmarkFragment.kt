/*
 * Shows a paged list of posts from the endpoint named by endpoint, "bookmarks" unless a subclass
 * overrides it, with a title bar, sort sheet, filter screen, search and banner ads around it.
 * onViewCreated reads the settings, the login token and the arguments into fields, then calls
 * getPostDataSort. getPostDataSort turns category ids, tag ids, search text, the selected sort and
 * the pending attribute filter into queryParams, hands them to the view model and collects its
 * postsPagingFlow into the list view. A sort, a filter result, a login change, a refresh signal or
 * resetAndReload sets sortChanged, so the next load replaces the earlier collector instead of
 * adding more. Bookmark toggles go to the server while Wi-Fi or cellular is up; otherwise, with
 * offline mode on, they go into the saved bookmark map, which onNetworkAvailable later sends to
 * the server and prunes.
 */
package app.category

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.telnevik.android.databinding.FragmentBookmarkBinding
import app.telnevik.android.network.APIData
import app.telnevik.android.network.models.AttributeValues
import app.telnevik.android.network.models.ValueListFilter
import app.telnevik.android.network.models.login.LoginData
import app.telnevik.android.network.response.GetAllPagesResponseList
import app.telnevik.android.network.response.settingsResponse.SettingsResponse
import app.telnevik.android.ui.activities.HomeActivity
import app.article.ArticleItem
import app.article.PostComposables
import app.article.PostListListener
import app.repository.SplashRepository
import app.splash.tasks.SplashViewModel
import app.splash.tasks.SignalViewModel
import app.splash.tasks.DialogStateViewModel
import app.ui.common.LoginResultHolder
import com.appmysite.baselibrary.custompost.AMSPostListComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import utils.AMSUtils
import utils.AdsManager
import app.config.AppConfig
import utils.AppUtils
import logging.Logger
import app.sortdialog.SortDialogListener
import com.appmysite.baselibrary.titlebar.TitleBarListener
import app.listeners.EmptyStateListener
import app.sort.SortOptionListener
import app.sort.SortSheetPayload
import app.sort.SortOptionEntry
import app.sort.SortBottomSheetDialog
import app.bookmarks.Bookmarks
import app.listener.FilterListener
import listeners.PagingListener
import app.ads.AdInitListener
import app.ads.AdViewListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.paging.PagingData

/**
 * Implements every listener interface itself, so the list view, view model, sort sheet, filter
 * screen and title bar all call back into this one instance and share its fields.
 */
open class BookmarkFragment : BaseFragment<SplashViewModel, FragmentBookmarkBinding, SplashRepository>(),
    SortDialogListener, TitleBarListener, EmptyStateListener,
    PostListListener, SortOptionListener, Bookmarks, PagingListener, FilterListener {
    /**
     * While false, getPostDataSort starts both collectors. It is set to true by a sort, a filter
     * result or a reload and never set back, so every later load takes the branch that cancels and
     * replaces postsJob.
     */
    private var sortChanged = false
    /**
     * Overwritten only when the settings carry postsViewStyle. The match is case-sensitive: "grid"
     * gives true, while "Grid" or "list" give false.
     */
    private var gridView = true
    private var title: String? = "Bookmark"
    /**
     * Read from the arguments only when allPost is not set, then joined with commas into
     * filter[category].
     */
    private var categoryIds: ArrayList<String>? = null
    private var allPosts = false
    private var searchText: String? = ""
    /**
     * Rebuilt from scratch on each getPostDataSort. resetAndReload hands the last built map back
     * to the view model before rebuilding it.
     */
    private var queryParams: HashMap<String, String> = HashMap()
    /**
     * Holds the category, tag and attribute choices last applied through applyFilter, and whether
     * the screen was opened from a category or from tags.
     */
    private var appliedFilter: ValueListFilter = ValueListFilter()
    /**
     * The working copy handed out by getDraftFilter. Its attribute list, not the one in
     * appliedFilter, is what getPostDataSort turns into filter[...] parameters.
     */
    private var pendingFilter: ValueListFilter = ValueListFilter()
    private var sortDialog: SortBottomSheetDialog? = null
    /**
     * The selected entry's id indexes the sort list in getPostDataSort: 0 gives desc, 1 gives
     * featured and 2 gives asc.
     */
    private val sortState = SortSheetPayload()
    internal var postListView: AMSPostListComposeView? = null
    private var showTotalCount = true
    private val loginViewModel: DialogStateViewModel by activityViewModels()
    val postViewModel: SignalViewModel by activityViewModels()
    private var tagIds: ArrayList<String>? = null
    /**
     * Posts reported through cachePost, keyed by id. It is emptied at the start of each online
     * load, and openPost reads the tapped post from it.
     */
    private var postsById: HashMap<String, GetAllPagesResponseList?> = HashMap()
    /**
     * Set by openFilterScreen. onFilterResult acts only while it is true and then clears it, so a
     * result without a preceding openFilterScreen is ignored.
     */
    private var awaitingUpdate = false
    /**
     * Built by applyFilter, keyed by each attribute's id as a string, and published to
     * APIData.attributeData.
     */
    private var attributeValuesById: HashMap<String, AttributeValues> = HashMap()
    /**
     * True when at least one attribute group has a selected value. onFilterResult recomputes it
     * and passes it to J.
     */
    private var hasAttributeSelection = false
    /** The collector feeding n, kept so a sort, filter or reload replaces it. */
    private var postsJob: Job? = null
    /**
     * Both are assigned in onViewCreated before the ad block reads them. Touching them earlier
     * throws, because they are lateinit.
     */
    private lateinit var adTopView: LinearLayout
    private lateinit var adBottomView: LinearLayout
    /** The posts endpoint the list pages: the user's bookmarks here, all posts in the post lists. */
    open val endpoint = "bookmarks"


    override fun getViewModelClass() = SplashViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentBookmarkBinding.inflate(inflater, container, false)

    /**
     * The repository is built from the base class's helper API, database and network manager.
     */
    override fun createRepository() = SplashRepository(
        api = helper.createApi(),
        db = database,
        networkManager = networkManager
    )


    /**
     * The order matters: the settings, token and arguments fill the fields that the first
     * getPostDataSort reads. The title bar, ads, sort options and observers are set up after that
     * first load has started.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        // Posts cached by an earlier view of this fragment are dropped.
        postsById = HashMap()

        postListView = binding.postView
        viewModel.context = requireContext()
        postListView?.setListener(this)
        if (endpoint == "bookmarks") viewModel.filter = this   // only the bookmarks screen narrows the posts read offline
        val settings: SettingsResponse? = APIData.instance.getSettings(requireContext())
        if (settings != null && settings.post_settings != null) {
            // Both flags fall back to 0 when the post settings lack them.
            APIData.instance.showPublishDate =
                settings.post_settings?.showPublishDateListing ?: 0
            APIData.instance.showAuthor = settings.post_settings?.showAuthorOnPost ?: 0
            val totalCountSetting = settings.post_settings?.showTotalCount
            // True when the setting is missing or equals 1, and false for any other value. For
            // example, null gives true, 1 gives true and 0 gives false.
            showTotalCount = !(settings.post_settings?.showTotalCount != null && totalCountSetting!! != 1)
            if (settings.post_settings?.postsViewStyle != null) {
                gridView = settings.post_settings
                    ?.postsViewStyle
                    .equals("grid", false)
            }
            // The search button appears only when enablePostSearch equals 1. Without it,
            // onRightButtonClick cannot be reached with SEARCH from this bar.
            if (settings.post_settings?.enablePostSearch != null) {
                if (settings.post_settings?.enablePostSearch != null &&
                    settings.post_settings!!.enablePostSearch == 1
                ) {
                    binding.titleBarPosts.setRightButton(AMSTitleBar.c_2.SEARCH)
                }
            }
        }
        val sharedPreference = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        )
        if (sharedPreference.getBoolean("isLoggedIn", false)) {
            val loginData: LoginData? = APIData.instance
                .getLoginData(requireContext())
            // The stored token is "<token_type> <access_token>", and every add or remove bookmark
            // call sends it.
            viewModel.token = loginData?.token_type + " " + loginData?.access_token
        }
        adTopView = binding.postView.getTopAdView()
        adBottomView = binding.postView.getBottomAdView()

        viewModel.setListener(this)

        // A missing or unreadable allPost leaves allPosts false, which lets the category, tag and
        // search arguments below be read.
        if (args != null) {
            try {
                if (args.containsKey("allPost")) {
                    allPosts = args.getBoolean("allPost")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                allPosts = false
            }
        }

        try {
            if (args != null && args.containsKey("postTitle")) {
                title = args.getString("postTitle")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A list of all posts ignores category, tag and search arguments, so its query has no such
        // filters.
        if (!allPosts) {
            try {
                if (args != null && args.containsKey("categoryId")) {
                    categoryIds =
                        args.getStringArrayList("categoryId")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (args != null && args.containsKey("tagId")) {
                    tagIds = args.getStringArrayList("tagId")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (args != null && args.containsKey("fromSearch")) {
                    args.getBoolean("fromSearch")
                }
                if (args != null && args.containsKey("searchValue")) {
                    searchText = args.getString("searchValue")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Categories take precedence. With category ids present, the filter is marked as
            // coming from a category even when tags exist too. The tag flag is set only when
            // categories are absent and tags are present.
            if (categoryIds == null || categoryIds!!.isEmpty()) {
                if (!(tagIds == null || tagIds!!.isEmpty())) {
                    appliedFilter.setFormTags(true)
                }
            } else {
                appliedFilter.setFormCategory(true)
            }
        }
        postListView?.d(gridView, endpoint != "bookmarks", endpoint != "bookmarks", showTotalCount)
        postListView?.k()
        postListView?.V = true

        // The view model is told which endpoint to page before the first load.
        viewModel.query = endpoint
        // When there is no network and offline mode is off, a placeholder is shown and l is called
        // instead of loading. getPostDataSort makes the same check before every later load.
        if (!AMSUtils.isNetworkAvailable(requireContext()) && !AppUtils.isOfflineEnabled) {
            binding.postView.H?.setContent {
                PostComposables.placeholderContent()
            }
            binding.postView.l()
        } else {
            getPostDataSort()
        }
        binding.titleBarPosts.setTitleBarHeading(title ?: "")
        binding.titleBarPosts.setTitleBarListener(this)
        if (args != null) {
            try {
                // When opened from the bottom bar, the left button is MENU if HomeActivity has a
                // side menu and empty otherwise. If the activity is not a HomeActivity, the cast
                // throws and the catch below swallows it.
                if (args.containsKey("fromBottom") && args.getBoolean("fromBottom")) {
                    if ((requireActivity() as HomeActivity).hasSideMenu()) {
                        binding.titleBarPosts.setLeftButton(AMSTitleBar.b_2.MENU)
                    } else {
                        binding.titleBarPosts.setLeftButton(AMSTitleBar.b_2.NONE)
                    }
                }
                // opened over another screen (the chat, a category's posts, the profile's bookmarks): BACK closes it
                if (!args.getBoolean("fromBottom")) binding.titleBarPosts.setLeftButton(AMSTitleBar.b_2.BACK)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Banner ads; returning from this block only skips the ad setup
        run {
            try {
                val adsManager = AdsManager(requireActivity())
                // A custom ad implementation takes precedence and skips the settings-based banner
                // entirely.
                if (adsManager.hasCustomImplementation()) {
                    adsManager.showAds("post_list", adTopView, adBottomView, "")
                    return@run
                }
                if (settings == null)
                    return@run
                // Each missing, zero or empty value in this chain ends the ad setup without
                // showing a banner.
                if (settings.app_monetization?.android?.blogListsPageToggle == null) {
                    return@run
                }
                if (settings.app_monetization?.android?.blogListsPageToggle == 0) {
                    return@run
                }
                val webPostAds = settings.app_monetization?.android?.blogListsPageAds
                    ?: return@run

                if (webPostAds.size <= 0) {
                    return@run
                }
                val firstAdUnitId =
                    settings.app_monetization?.android
                        ?.blogListsPageAds
                        ?.get(0)
                        ?.ad_unit_id ?: return@run

                if (firstAdUnitId.isEmpty()) {
                    return@run
                }

                // Only the first configured ad unit is used. A missing position becomes an empty
                // string.
                val adUnit = webPostAds.get(0)
                val adId = adUnit.ad_unit_id ?: ""
                var adPosition = ""
                if (adUnit.ad_position != null) {
                    adPosition = adUnit.ad_position!!
                }

                val topAdView = postListView?.getTopAdView()
                val bottomAdView = postListView?.getBottomAdView()
                val context = requireContext()


                var adView: AdView
                // A banner that cannot be created ends the ad setup. The next two steps run even
                // if the one before them failed.
                try {
                    adView = AdView(context)
                    adView.setAdSize(AdSize.BANNER)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@run
                }

                try {
                    // The banner, its unit id, its position and both ad containers are handed to
                    // the initialization listener.
                    MobileAds.initialize(context, AdInitListener(adView, adId, adPosition, topAdView, bottomAdView))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    adView.setAdListener(AdViewListener(adPosition, topAdView, bottomAdView))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Oldest starts selected. Its id of 2 maps to "asc" in getPostDataSort.
        val items = mutableListOf(
            SortOptionEntry("Latest", 0, false), SortOptionEntry("Featured", 1, false), SortOptionEntry("Oldest", 2, true)
        )
        sortState.options = items.toList()
        // When the dialog flag turns true, the token is re-read off the main thread and the list
        // reloads. The reload is started without waiting for the new token.
        loginViewModel.flagLiveData.observe(viewLifecycleOwner) { flag ->
            if (flag == true) {
                CoroutineScope(Dispatchers.IO).launch {
                    val loginData = APIData.instance.getLoginData(requireContext())
                    viewModel.token = loginData?.token_type + " " + loginData?.access_token
                }
                resetAndReload()
            }
        }

        // A successful result from the dialog state also reloads the list.
        loginViewModel.successFlag.observe(viewLifecycleOwner) { flag ->
            if (flag) {
                resetAndReload()
            }
        }
        // Every refresh signal reloads, whatever value it carries.
        postViewModel.refreshSignal.observe(viewLifecycleOwner) { _ ->
            resetAndReload()
        }


    }

    /**
     * Splits the saved bookmark map into ids marked true (to add) and ids marked false (to
     * remove), and sends each group in one request. On success, that group's ids leave the map and
     * the remainder is saved back. For example, {a:true, b:false} sends add [a] and remove [b]. If
     * only the add succeeds, {b:false} stays saved for the next time. With nothing saved, the list
     * is simply reloaded.
     */
    override fun onNetworkAvailable() {
        Logger.log("Base Library", "-------Post List Network monitor")
        val postIds = ArrayList<String>()
        val removeIds = ArrayList<String>()
        val bookmarkList = APIData.instance.loadBookmarks(requireContext())
        if (bookmarkList.isNotEmpty()) {
            bookmarkList.forEach { (postId, isBookmark) ->
                if (isBookmark) {
                    postIds.add(postId)
                } else {
                    removeIds.add(postId)
                }
            }

            if (postIds.isNotEmpty()) {
                val bodyMap =
                    hashMapOf("post_ids" to postIds)
                viewModel.addBookmark(
                    viewModel.token,
                    AppConfig.masterToken,
                    bodyMap,
                ) { success ->
                    if (success) {
                        // bookmarkList is shared by both callbacks, so each callback saves
                        // whatever entries are left at the moment it runs.
                        postIds.forEach {
                            bookmarkList.remove(it)
                        }
                        APIData.instance
                            .saveBookmarks(HashMap(bookmarkList), requireContext())
                    }
                }
            }

            if (removeIds.isNotEmpty()) {
                val bodyMap =
                    hashMapOf("post_ids" to removeIds)
                viewModel.removeBookmark(
                    viewModel.token,
                    AppConfig.masterToken,
                    bodyMap
                ) { success ->
                    if (success) {
                        removeIds.forEach {
                            bookmarkList.remove(it)
                        }
                        APIData.instance
                            .saveBookmarks(HashMap(bookmarkList), requireContext())
                    }
                }
            }

        } else {
            resetAndReload()
        }
    }

    /**
     * These listener callbacks need no handling on this screen.
     */
    override fun onEmptyEvent() {

    }

    override fun onEmptyAction() {

    }

    override fun onListEvent() {

    }

    override fun onSortOptionSelected(name: String, id: Int) {
        Logger.log("Base Library", "ItemClicked")
        val items = sortState.options ?: return
        items.forEach {
            it.isSelected = id == it.id
        }
        sortChanged = true
        AMSUtils.logMessage("Latest Sort Called")
        getPostDataSort()
        postListView?.apply {
            I = true
            i()
        }
    }

    /**
     * A new sheet is built on each request, sharing sortState, so the current selection shows in
     * it.
     */
    override fun showSortDialog() {
        sortDialog = SortBottomSheetDialog()
        sortDialog?.setSortList(sortState, false)
        sortDialog?.listener = this
        sortDialog?.show(requireActivity().supportFragmentManager,
            sortDialog?.getTag())
    }

    /**
     * A null count shows " - ". A count of 12 shows " 12 ".
     */
    override fun setCountLabel(count: Int?) {
        val value = if (count != null) " $count " else " - "
        postListView?.apply {
            K = value
        }
    }

    override fun onTextValueChanged(textValue: String) {

    }

    override fun onRetry() {
        binding.postView.k()
    }

    override fun getAppliedFilter(): ValueListFilter {
        return appliedFilter
    }

    /**
     * Runs only after openFilterScreen. It clears the list with empty paging data, stores the
     * returned attributes in pendingFilter, reloads through the replacing branch, then recomputes
     * hasAttributeSelection for J and calls i.
     */
    override fun onFilterResult(attributes: ArrayList<AttributeValues>) {
        if (awaitingUpdate) {
            Logger.log("Base Library", "-----" + attributes.size)
            lifecycleScope.launch {
                postListView?.let {
                    it.n(PagingData.empty())
                }
            }
            pendingFilter.setAttributeList(attributes)
            sortChanged = true
            getPostDataSort()
            awaitingUpdate = false
            hasAttributeSelection = false
            attributes.forEach {
                if (it.getSelectedAttributeList().size > 0) {
                    hasAttributeSelection = true
                }
            }
            postListView?.let {
                it.J = hasAttributeSelection
                it.i()
            }
        }
    }

    /**
     * Posts without an id are not stored. A later post with the same id replaces the earlier one.
     */
    override fun cachePost(item: GetAllPagesResponseList?) {
        item!!.id?.let { id ->
            postsById[id] = item
        }
    }

    /**
     * Bookmark states come from the locally saved map, not from the server.
     */
    override fun getBookmarkStates(): HashMap<String, Boolean> {
        return APIData.instance.loadBookmarks(requireContext())
    }

    /**
     * Opens LoginFragment only when the login module is not disabled (disable flag not equal to 1)
     * and the user is not logged in. The dialog-state flag is reset before the fragment is added.
     */
    override fun checkLoginRequired() {
        val isLoginDisabled = APIData.instance.getSettings(requireContext())
            ?.general
            ?.login_settings
            ?.disable_login_signup_module == 1

        val isLoggedIn =
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean("isLoggedIn", false)

        if (!isLoginDisabled && !isLoggedIn) {
            loginViewModel.resetFlag()
            addFragment(LoginFragment())
        }
    }

    override fun onItemSelected(item: ArticleItem) {

    }

    /**
     * While pendingFilter holds attributes, it is returned as it stands, so the filter screen
     * keeps editing it. Otherwise it is replaced with a deep copy of appliedFilter, so edits do
     * not reach appliedFilter until applyFilter runs.
     */
    override fun getDraftFilter(): ValueListFilter {
        if (!pendingFilter.getAttributeList().isEmpty()) {
            return pendingFilter
        }
        pendingFilter = ValueListFilter()
        pendingFilter = appliedFilter.deepCopy()
        return pendingFilter
    }

    /**
     * Clears the shared search value and re-sends the last queryParams. It then sets sortChanged,
     * so getPostDataSort rebuilds the parameters and replaces the running collector.
     */
    override fun resetAndReload() {
        APIData.instance.searchValue = ""
        viewModel.setFilters(queryParams)
        sortChanged = true
        getPostDataSort()
    }

    override fun onLeftButtonClick(button: AMSTitleBar.b_2) {
        openFragmentWithButton(button, this@BookmarkFragment)
    }

    /**
     * The category, tag and attribute lists are copied into appliedFilter. attributeValuesById is
     * rebuilt only when attributes exist; with an empty list, the previous map is published again.
     */
    override fun applyFilter(filterBy: ValueListFilter) {
        val categoryList = filterBy.getCategoriesList()
        appliedFilter.setCategoriesList(categoryList)

        val tagList = filterBy.getTagList()
        appliedFilter.setTagList(tagList)

        val attributeList = filterBy.getAttributeList()
        appliedFilter.setAttributeList(attributeList)

        if (!appliedFilter.getAttributeList().isEmpty()) {
            attributeValuesById = HashMap()
            appliedFilter.getAttributeList().forEach {
                attributeValuesById[it.getAId().toString()] = it
            }
        }
        APIData.instance.attributeData = attributeValuesById
    }

    /**
     * awaitingUpdate must be set before the filter screen opens, or its result is ignored in
     * onFilterResult.
     */
    override fun openFilterScreen() {
        awaitingUpdate = true
        val filterFragment = FilterFragment()
        filterFragment.listener = this
        addFragment(filterFragment)
    }

    override fun getPostResponse() {

    }

    /**
     * Only the SEARCH action is handled. It opens SearchFragment with fromSearch set.
     */
    override fun onRightButtonClick(action: AMSTitleBar.c_2) {
        if (action == AMSTitleBar.c_2.SEARCH) {
            val searchFragment = SearchFragment()
            val bundle = Bundle()
            bundle.putBoolean("fromSearch", true)
            searchFragment.arguments = bundle
            addFragment(searchFragment)
        }
    }

    /**
     * postViewModel.cache is filled by setBookmark. When this screen becomes visible again after a
     * toggle, the list reloads once and the cache is emptied.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (postViewModel.cache.isNotEmpty()) {
                resetAndReload()
                postViewModel.cache.clear()
            }
        }
    }

    /**
     * The tapped post from postsById is merged into the shared APIData.cachedPosts map, then
     * PostDetailFragment opens with the post's id and fromPost set. A post missing from postsById
     * is only passed by id.
     */
    override fun openPost(itemId: ArticleItem) {
        try {
            val detailFragment = PostDetailFragment()
            val bundle = Bundle()
            var cachedPosts = APIData
                .instance.cachedPosts

            val cached = postsById[itemId.id]
            // An empty shared map is replaced by a new HashMap before any entry is written into
            // it.
            if (cachedPosts.isEmpty()) {
                cachedPosts = HashMap()
            }

            if (cached != null) {
                itemId.id?.let { cachedPosts[it] = cached }
            }
            APIData.instance.cachedPosts = cachedPosts
            bundle.putString("postId", itemId.id)
            bundle.putBoolean("fromPost", true)
            detailFragment.arguments = bundle
            addFragment(detailFragment)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the query from the current fields and starts or replaces the collectors. Without a
     * network and with offline mode off, only the placeholder is shown, as in onViewCreated.
     */
    fun getPostDataSort() {
        if (!AMSUtils.isNetworkAvailable(requireContext()) && !AppUtils.isOfflineEnabled) {
            binding.postView.H?.setContent {
                PostComposables.placeholderContent()
            }
            binding.postView.l()
        } else {
            postsById = HashMap()
            AMSUtils.logMessage("Inside Post")
            // Without a master token, no query is built and no collector is started, but m is
            // still called below.
            if (APIData.instance.getMasterToken(requireContext()).isNotEmpty()) {
                var categoryString = ""
                // The ids are joined with commas: ["3", "7"] gives "3,7", and a single id is used
                // as it is.
                if (categoryIds != null && categoryIds!!.size > 0) {
                    for (i in 0 until categoryIds!!.size) {
                        categoryString = if (i == 0) {
                            categoryIds!![i]!!
                        } else {
                            "$categoryString,${categoryIds!![i]}"

                        }
                    }
                }

                var tagsToQuery = ""
                if (tagIds != null && tagIds!!.size > 0) {
                    for (i in 0 until tagIds!!.size) {
                        tagsToQuery = if (i == 0) {
                            tagIds!![i]!!
                        } else {
                            "$tagsToQuery,${tagIds!![i]}"

                        }
                    }
                }

                queryParams = HashMap()
                // Skip starts at 0 with a page size of 20; the sort comes from the selected item
                // of sortState (Latest, Featured, Oldest).
                queryParams["sorting"] = listOf("desc", "featured", "asc")[sortState.options?.firstOrNull { it.isSelected }?.id ?: 2]
                // searchText starts as "", so the search parameter is sent empty unless the
                // arguments supplied a value or set it to null.
                if (searchText != null) {
                    queryParams["search"] = searchText!!
                }
                queryParams["limit"] = 20.toString()
                queryParams["skip"] = "0"

                // Each attribute group with selections adds one parameter. For example, attribute
                // 5 with selected ids 11 and 12 gives filter[5]=11,12. Groups with no selection
                // add nothing.
                for (attributeValues in pendingFilter.getAttributeList()) {
                    var attributeItem = ""
                    val selectedAttributeList = attributeValues.getSelectedAttributeList()
                    if (!selectedAttributeList.isEmpty()) {
                        for (i in 0 until selectedAttributeList.size) {
                            attributeItem = if (i == 0) {
                                selectedAttributeList[i].getId() ?: ""
                            } else {
                                "$attributeItem,${selectedAttributeList[i].getId()}"
                            }
                        }
                        queryParams["filter[${attributeValues.getAId()}]"] = attributeItem
                    }
                }

                // Tag and category filters are added only when their id lists are non-empty, using
                // the joined strings built above.
                if (tagIds != null && !tagIds!!.isEmpty()) {
                    queryParams["filter[post_tag]"] = tagsToQuery

                }
                if (categoryIds != null && !categoryIds!!.isEmpty()) {
                    queryParams["filter[category]"] = categoryString

                }
                // The fragment is registered again as the listener before the new filters are
                // sent.
                viewModel.setListener(this)
                viewModel.setFilters(queryParams)
                APIData.instance.searchValue = ""
                // A first load starts two collectors on postsPagingFlow, feeding n and o. After a
                // sort, filter or reload the n collector is cancelled and launched again, so only
                // one feeds n. They run in lifecycleScope, which stays alive until the fragment is
                // destroyed.
                if (!sortChanged) {
                    postsJob = lifecycleScope.launch {
                        viewModel.postsPagingFlow.collect {
                            AMSUtils.logMessage("submit Data called")
                            postListView?.n(it)
                        }
                    }

                    lifecycleScope.launch {
                        viewModel.postsPagingFlow.collect {
                            postListView?.o(it)
                        }
                    }
                } else {
                    postsJob?.cancel()
                    postsJob = lifecycleScope.launch {
                        viewModel.postsPagingFlow.collect {
                            AMSUtils.logMessage("submit Data called refresh")
                            postListView?.n(it)
                        }
                    }
                }
            }
            // Called on every online load, including when no master token was found, and given
            // whether this load replaced the collector.
            postListView?.m(sortChanged)
        }
    }

    /**
     * Only a network with Wi-Fi or cellular transport counts as connected; any other network takes
     * the offline path. Online, the progress bar is shown, add or remove is chosen by state, and
     * the callback hides the bar and reports success. Offline with offline mode on, the state is
     * written into the saved map and the post list is refreshed and retried. With offline mode
     * off, nothing is sent and setBookmark is never called back.
     */
    override fun setBookmark(id: String, setBookmark: (Boolean) -> Unit, state: Boolean) {
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val isConnected = network != null && connectivityManager.getNetworkCapabilities(network)?.run {
            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        } == true
        if (isConnected) {
            binding.progressBar.visibility = View.VISIBLE
            val postIds = arrayListOf(id)

            val bodyMap = hashMapOf("post_ids" to postIds)
            if (state) {
                viewModel.addBookmark(
                    viewModel.token,
                    AppConfig.masterToken,
                    bodyMap
                ) { success ->
                    binding.progressBar.visibility = View.GONE
                    setBookmark(success)
                }
            } else {
                viewModel.removeBookmark(
                    viewModel.token,
                    AppConfig.masterToken,
                    bodyMap
                ) { success ->
                    binding.progressBar.visibility = View.GONE
                    setBookmark(success)
                }
            }
        } else {
            if (AppUtils.isOfflineEnabled) {
                val bookmarks = APIData.instance.loadBookmarks(requireContext())
                val mutableBookmarks = bookmarks.toMutableMap()
                mutableBookmarks[id] = state
                APIData.instance.saveBookmarks(HashMap(mutableBookmarks), requireContext())
                postViewModel.apply {

                    refresh()
                    retry()
                }
            }
        }
        // The state is recorded on every path, so onHiddenChanged reloads the list the next time
        // this screen is shown.
        postViewModel.apply {
            cache[id] = state
        }
    }

    companion object {
        const val INITIAL_OFFSET = 0
    }
}
