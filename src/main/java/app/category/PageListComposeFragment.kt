/*
 * Shows pages as a tree, either loaded from the API for the root screen or passed in from a parent
 * list for a nested one, and hosts a banner ad. On the root screen the master token drives
 * loadPages. The view model's allPagesListResult observer turns the result into PageItems,
 * addPageToLevel buckets them by level, linkParentChildren nests each child under its parent, and
 * level 0 is shown. Selecting a page with children opens a new instance of this fragment with
 * those children as JSON arguments, and a long press opens a page's detail. pageMap is also stored
 * in APIData so nested lists can reuse it.
 */
package app.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import logging.Logger
import utils.AppUtils
import app.base.BaseFragment
import app.telnevik.android.R
import app.telnevik.android.network.APIData
import app.telnevik.android.network.response.GetAllPagesResponseList
import app.telnevik.android.ui.activities.HomeActivity
import app.pages.PageItem
import app.pages.PageListListener
import app.pages.PageSettings
import app.pages.setName
import app.repository.SplashRepository
import app.splash.tasks.SplashViewModel
import utils.AMSUtils
import utils.AdsManager
import databinding.PageListBinding
import app.network.ComponentFactory
import app.network.PagesResult
import app.ads.AdInitListener
import app.ads.AdViewListener
import colors.ColorSpec

class PageListComposeFragment : BaseFragment<SplashViewModel, PageListBinding, SplashRepository>(),
    PageListListener {
    private var allPages = ArrayList<PageItem>()
    private lateinit var adsManager: AdsManager
    private lateinit var adTopView: LinearLayout
    private lateinit var adBottomView: LinearLayout
    private var rootPages = ArrayList<PageItem>()
    /**
     * Published pages from the last root load, keyed by page id. A long press opens a detail page
     * only for ids found here.
     */
    private var pageMap: HashMap<String, GetAllPagesResponseList> = HashMap()
    private var subPages: List<PageItem>? = null
    /**
     * Set only on the root list. A nested list leaves it null, so onRefresh, onNetworkAvailable
     * and onTimeout do nothing there.
     */
    private var masterToken: String? = null
    private var pageListStyle = PageSettings()
    /**
     * Pages grouped by their level, filled by addPageToLevel and read by linkParentChildren. Key 0
     * holds the roots shown on the top list.
     */
    private var pagesByLevel: HashMap<Int, ArrayList<PageItem>> = HashMap()

    override fun onNetworkAvailable() {
        Logger.log("Base Library", "--------Page List Network monitor")
        onRefresh()
    }


    override fun onRefresh() {
        masterToken?.let {
            binding.custAllPagesView.u()
            loadPages(it)
        }

    }

    override fun onRetry() {

    }

    override fun onPageSelected(positionItem: PageItem) {
        AMSUtils.logMessage("Arrow clicked")
        // A page with children opens a nested instance of this fragment. "fromPages" tells the
        // new fragment to show the children, which it reads from the bundle ("subPages", as JSON):
        // the shared APIData list holds only the latest one opened, so a view created again later
        // (after a deeper list was opened) would show that deeper list.
        if (positionItem.subPages?.isNotEmpty() == true) {
            val fragment = PageListComposeFragment()
            APIData.instance.subPageList = positionItem.subPages!!

            val bundle = Bundle()
            bundle.putBoolean("fromPages", true)
            bundle.putString("postTitle", positionItem.title)
            bundle.putString("subPages", Gson().toJson(positionItem.subPages))

            fragment.arguments = bundle
            addFragment(fragment)
        }
    }

    /**
     * Called from the first load and from each refresh. The result arrives later through the
     * allPagesListResult observer set up in onViewCreated, not as a return value.
     */
    private fun loadPages(masterToken: String) {
        // Offline with offline mode disabled, the list is reset and loading is stopped. No request
        // is made.
        if (!AMSUtils.isNetworkAvailable(requireContext()) && !AppUtils.isOfflineEnabled) {
            binding.custAllPagesView.A()
            binding.custAllPagesView.stopLoading()
        } else {
            binding.custAllPagesView.z(pageListStyle)
            viewModel.getAllPages(masterToken)
        }
    }

    /**
     * A timeout reloads through onRefresh, so it retries only where a master token is set.
     */
    override fun onTimeout() {
        AMSUtils.logMessage("Time out")
        onRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //map for subpages
        pageMap = HashMap<String, GetAllPagesResponseList>()
        // All collections start empty each time the view is created, so a view rebuilt for a
        // fragment kept on the back stack does not add to the previous load's lists.
        allPages = ArrayList<PageItem>()
        rootPages = ArrayList<PageItem>()
        pagesByLevel = HashMap<Int, ArrayList<PageItem>>()

        // The ad containers are taken before the arguments are read, so they are set even if the
        // argument handling below fails.
        adTopView = binding.custAllPagesView.getTopAdView()
        adBottomView = binding.custAllPagesView.getBottomAdView()
        var fromPages = false
        try {
            binding.custAllPagesView.setTitleHeading("Pages")
            // Without arguments this throws into the outer catch, which skips the page listener
            // and the CMS style below; the token load further down still runs.
            val args = arguments!!
            // Opened from the bottom bar, the left title button depends on whether HomeActivity
            // has a side menu. Other entries keep whatever button the view already has.
            if (args.getBoolean("fromBottom")) {
                if ((requireActivity() as HomeActivity).hasSideMenu()) {
                    binding.custAllPagesView.setLeftButton(AMSTitleBar.b_2.MENU)
                } else {
                    binding.custAllPagesView.setLeftButton(AMSTitleBar.b_2.NONE)
                }
            }

            binding.custAllPagesView.setPageListener(this)
            // Must run before any list is shown, since pageListStyle is passed to the view by the
            // nested-list branch and by loadPages.
            applyCmsSettings()

            try {
                if (args.containsKey("postTitle")) {
                    val postTitle = args.getString("postTitle")
                    if (postTitle != null) {
                        binding.custAllPagesView.setTitleHeading(postTitle)
                    }
                }
                // A nested list shows the subPages handed over by the parent and skips loading
                // pages from the API (see the check on fromPages below).
                if (args.containsKey("fromPages")) {
                    fromPages = args.getBoolean("fromPages")
                    if (fromPages) {
                        // A nested list reuses the shared map from the root load so its long
                        // presses can still find page details.
                        pageMap = APIData.instance.pageList
                        // Throws when no "subPages" was passed; the inner catch then leaves the list
                        // empty.
                        subPages = Gson().fromJson<ArrayList<PageItem>>(
                            args.getString("subPages"),
                            object : TypeToken<ArrayList<PageItem>>() {}.type
                        )!!
                        // The children are shown directly. The last argument is false here and
                        // true for the root pages in getPageResponseList.
                        binding.custAllPagesView.v(
                            subPages as MutableList<PageItem>,
                            pageListStyle,
                            false
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Registered with viewLifecycleOwner so results stop arriving once this view is destroyed.
        // A nested list registers it too but does not itself request pages.
        viewModel.allPagesListResult.observe(viewLifecycleOwner) { pagesResult ->
            //Handle result
            if (pagesResult is PagesResult.PagesSuccess) {
                try {
                    // The success data is serialized and parsed again by getPageResponseList into
                    // GetAllPagesResponseList items. A failure there, a failure result and any
                    // other result type all end in y().
                    val pagesJson = Gson().toJson(pagesResult.data) //convert to json
                    getPageResponseList(pagesJson)

                } catch (e: Exception) {
                    binding.custAllPagesView.y()
                }
            } else if (pagesResult is PagesResult.PagesFailure) {
                binding.custAllPagesView.y()
            } else {
                binding.custAllPagesView.y()
            }
            // Loading is stopped after every result, successful or not.
            binding.custAllPagesView.stopLoading()
        }

        // Only the root list loads from the API; a nested list already has its subPages.
        if (!fromPages) {
            val token = APIData.instance.getMasterToken(requireContext())
            masterToken = token
            // An empty master token leaves the view empty, and refresh will then just reload with
            // that same empty token.
            if (token.isNotEmpty()) {
                binding.custAllPagesView.z(pageListStyle)
                loadPages(token)
            }

        }

        try {
            adsManager = AdsManager(requireActivity())

            //check if ads is added through custom implementation
            val hasCustomImpl = adsManager.hasCustomImplementation()
            // A custom ad implementation takes over completely, and the settings-based banner
            // below is skipped.
            if (hasCustomImpl) {
                adsManager.showAds("page_list", adTopView, adBottomView, "")
                return
            }

            // From here on, each missing or disabled setting returns early and leaves both ad
            // containers as they are.
            val settings = APIData.instance.getSettings(requireContext()) ?: return

            //Checking if ads enabled
            val pageListsToggle = settings.app_monetization?.android?.pageListsToggle ?: return
            if (pageListsToggle == 0) return

            //Checking if ads list not equals to 0
            val pageListsAds = settings.app_monetization?.android?.pageListsAds ?: return
            if (pageListsAds.size <= 0) return

            //Checking if ad unit id is not empty
            val firstAdUnitId = settings.app_monetization?.android?.pageListsAds?.get(0)?.ad_unit_id ?: return
            if (firstAdUnitId.isEmpty()) return

            // Only the first configured ad is used. A null position throws into the outer catch,
            // so no banner is set up.
            val firstAd = settings.app_monetization?.android?.pageListsAds!![0]
            val adUnitId = firstAd.ad_unit_id!!
            val adPosition = firstAd.ad_position!!

            val topAdView = binding.custAllPagesView.getTopAdView()
            val bottomAdView = binding.custAllPagesView.getBottomAdView()
            val adView = AdView(requireContext())
            adView.setAdSize(AdSize.BANNER)
            try {
                // The banner is handed to the init listener along with both containers, and
                // adPosition decides which slot it fills.
                MobileAds.initialize(
                    requireContext(), AdInitListener(
                        adView,
                        adUnitId,
                        adPosition,
                        topAdView,
                        bottomAdView
                    )
                ) //initialize ads
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // The listener is attached after initialize is called and receives the same
                // position and both containers.
                adView.adListener = AdViewListener(adPosition, topAdView, bottomAdView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLoadMore() {

    }

    override fun onPageLongPressed(item: PageItem) {
        // summary holds the page id (see addPageToLevel), so an item without one does nothing.
        val id = item.summary ?: return
        if (pageMap.containsKey(id)) {
            val pageData = pageMap[id]!!
            val fragment = PageDetailFragment()
            val bundle = Bundle()

            // When the shared map already has pages, the entry is added to it in place. When it is
            // empty, the entry goes into a new local map instead.
            var sharedPageMap = APIData.instance.pageList
            if (sharedPageMap.size == 0) {
                sharedPageMap = HashMap<String, GetAllPagesResponseList>()
                sharedPageMap[id] = pageData
            } else {
                sharedPageMap[id] = pageData
            }

            // The detail fragment receives only the id, not the page data.
            bundle.putString("pageId", id)
            fragment.arguments = bundle
            addFragment(fragment)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PageListBinding {
        // The binding is built by hand. The root must be a FrameLayout and custAllPagesView must
        // be present, or this throws with the view's resource name.
        val view = inflater.inflate(R.layout.fragment_page_list_compose, container, false)
        val pageListView =
            ViewBindings.findChildViewById<AMSPageListComposeView>(view, R.id.custAllPagesView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.custAllPagesView)
                )
        return PageListBinding(view as FrameLayout, pageListView)
    }

    override fun createRepository(): SplashRepository {
        return SplashRepository(
            ComponentFactory.createApi(),
            database,
            networkManager
        )
    }

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    /**
     * Rebuilds the tree from scratch on every successful load. Example: pages A (level 0), B
     * (level 1, parent A) and C (level 2, parent B) give pagesByLevel {0:[A], 1:[B], 2:[C]}.
     * Linking puts C under B and B under A, and only A is shown at the root.
     */
    private fun getPageResponseList(pagesJson: String) {
        try {
            val gson = Gson() //object for Json-object
            val collectionType: Type =
                object : TypeToken<Collection<GetAllPagesResponseList?>?>() {}.type
            val pages: Collection<GetAllPagesResponseList> = gson.fromJson(
                pagesJson,
                collectionType
            )
            //Map for subpages
            pageMap = HashMap<String, GetAllPagesResponseList>()
            allPages = ArrayList<PageItem>()
            rootPages = ArrayList<PageItem>()
            pagesByLevel = HashMap<Int, ArrayList<PageItem>>()
            for (index in 0..<pages.size) {
                val page =
                    pages.elementAt(index)
                // Only pages whose status contains publish are kept. A kept page with a null id
                // throws, and the whole load ends in the catch below.
                if (page.status?.contains("publish") == true) {
                    pageMap[page.id!!] = page
                    addPageToLevel(page, 0)
                }
            }

            // Stored before linking. The entries are the response objects, not the PageItems, so
            // linking does not change them.
            APIData.instance.pageList = pageMap
            linkParentChildren()
            // Only level 0 is shown; deeper pages are reached through subPages.
            val parentPageList = pagesByLevel[0]
            if (parentPageList != null && parentPageList.size > 0) {
                for (item in parentPageList) {
                    rootPages.add(item)
                }
            }
            binding.custAllPagesView.v(rootPages, pageListStyle, true)
        } catch (e: Exception) {
            e.printStackTrace()
            binding.custAllPagesView.y()
        }
    }

    override fun setTitleBarListener(action: AMSTitleBar.b_2) {
        AMSUtils.logMessage("Left button clicked")
        openFragmentWithButton(action, this)
    }

    // Walks up from the given level until it reaches the page's own level
    private fun addPageToLevel(pageResponse: GetAllPagesResponseList, level: Int) {
        // Each call from getPageResponseList starts at 0, and each recursion adds 1 until level
        // reaches the page's level. For example, level 2 goes 0, 1, 2 and is stored under key 2. A
        // level of 0, null or below 0 stays at key 0.
        try {
            val page = PageItem()

            // A null level counts as the root level.
            if ((pageResponse.level ?: 0) <= level) {
                page.title = pageResponse.title
                // summary carries the page id and imageUrl the parent id. linkParentChildren and
                // onPageLongPressed rely on these two fields.
                page.summary = pageResponse.id
                page.imageUrl = pageResponse.parent

                allPages.add(page)


                var pageList = ArrayList<PageItem>()
                try {
                    // The existing list for this level is appended to, or a new one is started.
                    if (pagesByLevel.containsKey(level)) {
                        pageList = pagesByLevel[level]!!
                    }
                    pageList.add(page)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                pagesByLevel[level] = pageList
                return
            } else {
                addPageToLevel(pageResponse, level + 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Attaches each page to its parent on the level above, deepest level first
    private fun linkParentChildren() {
        try {
            // Levels run from size-1 down to 1. A missing level (a gap left by an unpublished
            // parent) counts as empty: its children have no parent to join and the other levels
            // are still linked.
            var level = pagesByLevel.size - 1
            // The PageItems here are the same objects held in pagesByLevel, so setting subPages on
            // a parent changes the tree directly.
            while (level > 0) {
                val currentList = pagesByLevel[level]
                val parentLevelPages = pagesByLevel[level - 1] ?: ArrayList()
                for (childPageItem in currentList.orEmpty()) {
                    AMSUtils.logMessage("Level Parent ID------- " + childPageItem.imageUrl)
                    val parentId = childPageItem.imageUrl

                    for (parentIndex in parentLevelPages.indices) {
                        // A child joins the parent whose summary (page id) equals the child's
                        // imageUrl (parent id).
                        if (parentLevelPages.get(parentIndex).summary == parentId) {
                            val parentPageItem = parentLevelPages.get(parentIndex)
                            // A non-empty list is copied and extended with the child; a null list
                            // is replaced by a one-item list.
                            if (parentPageItem.subPages != null) {
                                if (parentPageItem.subPages!!.isNotEmpty()) {
                                    val subPagesObj = parentPageItem.subPages
                                    val pageList: MutableList<PageItem> = ArrayList<PageItem>()
                                    pageList.addAll(subPagesObj as MutableList<PageItem>)
                                    pageList.add(childPageItem)
                                    parentPageItem.subPages = pageList
                                }
                            } else {
                                val newList: List<PageItem> = mutableListOf(childPageItem)
                                parentPageItem.subPages = newList
                                parentLevelPages[parentIndex] = parentPageItem
                            }
                        }
                    }
                }
                level--
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds pageListStyle from the CMS settings on each call. Without settings it stays a
     * default PageSettings.
     */
    private fun applyCmsSettings() {
        pageListStyle = PageSettings()


        val settings =
            APIData.instance.getSettings(requireContext())
        if (settings != null) {
            val cmsSettings = settings.cms_settings

            cmsSettings?.let { cmsSettings ->

                //set page layout type
                if (cmsSettings.layout == "layout-1") {
                    pageListStyle.setName("2")
                } else if (cmsSettings.layout == "layout-0") {
                    pageListStyle.setName("1")
                } else {
                    pageListStyle.setName("1")
                }

                // The background gradient goes to startPage and the tile gradient to endPage.
                val backgroundColor =
                    AppUtils.toGradient(cmsSettings.backgroundColorObject?.app_data)
                pageListStyle.startPage = backgroundColor


                val textColorSpecs =
                    AppUtils.toGradient(cmsSettings.textColorObject?.app_data)
                // Only the first colour of the text gradient is used. A missing gradient or colour
                // list falls back to a default ColorSpec.
                val textColor: ColorSpec =
                    textColorSpecs?.colors?.get(0) ?: ColorSpec()
                pageListStyle.layout = textColor

                val tileBackColor =
                    AppUtils.toGradient(cmsSettings.tileBackColorObject?.app_data)
                pageListStyle.endPage = tileBackColor
            }
        }
    }
}
