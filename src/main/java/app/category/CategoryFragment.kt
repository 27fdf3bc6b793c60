/*
 * Shows a category list screen that has three modes, chosen from the fragment arguments: the full
 * tree fetched from the server, a sub-category list handed over by a parent screen (fromCategory),
 * or a filtered result list (fromSearch). A full fetch goes through viewModel.getAllCategories,
 * and the observer in onViewCreated receives the flat category list. indexCategory then files each
 * category into itemsByLevel by its level, mergeLevels hangs each level under its parents, and the
 * root items are sorted and rendered. Lists are passed between screens through the shared
 * APIData.instance.categoryPages, so it must be set before the next fragment is added. Every
 * render first rebuilds layoutConfig from the category settings.
 */
package app.category

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.telnevik.android.network.APIData
import app.telnevik.android.network.response.Categories
import app.telnevik.android.ui.activities.HomeActivity
import app.base.BaseFragment
import app.tags.compose.CategoryCallbacks
import app.tags.compose.CategoryValue
import colors.ColorSpec
import com.appmysite.baselibrary.titlebar.AMSTitleBar.c_2 as AMSTitleBarButton
import com.appmysite.baselibrary.titlebar.AMSTitleBar.b_2 as TitleBarButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import utils.AMSUtils
import databinding.FragmentPostCategoryComposeBinding
import java.util.Locale
import logging.Logger
import app.pages.PageItem
import app.network.ComponentFactory
import app.network.PagesResult
import app.repository.SplashRepository
import com.appmysite.baselibrary.titlebar.TitleBarListener
import utils.AppUtils
import app.splash.tasks.DialogStateViewModel
import app.splash.tasks.SplashViewModel

class CategoryFragment: BaseFragment<SplashViewModel, FragmentPostCategoryComposeBinding, SplashRepository>(), CategoryCallbacks,
    TitleBarListener {

    /**
     * Holds the token last read from APIData; empty or "0" means no fetch is made.
     */
    private var masterToken = ""
    /**
     * Rebuilt by resetLayoutSettings before each render or loader, so it always reflects the
     * current settings and showAllPages.
     */
    private var layoutConfig = CategoryValue()
    private var categoriesById: HashMap<String, Categories> = HashMap()
    /**
     * Every indexed category in fetch order, not nested; the search button hands this list to the
     * search screen.
     */
    private var flatItems: ArrayList<PageItem> = arrayListOf()
    /**
     * Only the root-level items, after sorting; this is what a full fetch renders.
     */
    private var pageItems: ArrayList<PageItem> = arrayListOf()
    /**
     * Level number to (category id to item); filled by indexCategory and read by mergeLevels,
     * which assumes the levels run 0 to size-1 with no gaps.
     */
    private var itemsByLevel = hashMapOf<Int, HashMap<String, PageItem>>()
    private var fromCategory = false
    private var fromSearch = false
    private var searchValue :String? = ""

    private var topLevelCategories: List<PageItem> = emptyList()
    private val loginViewModel: DialogStateViewModel by activityViewModels()
    /**
     * False for sub-category and search screens; copied into layoutConfig.showRefresh, so only the
     * full list offers refresh.
     */
    private var showAllPages: Boolean = true
    companion object {
        private const val ROOT_LEVEL = 0
    }

    /**
     * A refresh refetches the whole tree, but only for the full-list mode; see clearSelection.
     */
    override fun onRefresh() {
        clearSelection()
    }

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPostCategoryComposeBinding = FragmentPostCategoryComposeBinding.inflate(inflater, container, false)

    override fun hasSelection(): Boolean = true

    /**
     * The summary field carries the category id, as set in indexCategory, so the post list gets a
     * one-element id list.
     */
    override fun onTagClick(positionItem: PageItem) {
        val categoryIds = ArrayList<String>()
        categoryIds.add(positionItem.summary!!)
        val childTitle = positionItem.title ?: ""

        // uiType 1 (layout-2 or layout-3) and inverted uiType 0 (layout-5) drill into children
        // when there are any; every other layout opens posts directly, even for a parent.
        if (layoutConfig.uiType == 1) {
            val hasChild = positionItem.subPages.isNullOrEmpty().not()

            if (hasChild) {
                openSubCategories(positionItem)
            } else openPostList(childTitle, categoryIds)

        } else if (layoutConfig.uiType == 0 && layoutConfig.isInverted) {
            val hasChild = positionItem.subPages.isNullOrEmpty().not()

            if (hasChild) {
                openSubCategories(positionItem)
            } else openPostList(childTitle, categoryIds)

        } else openPostList(childTitle, categoryIds)
    }

    /**
     * A long press always tries to drill down; openSubCategories does nothing for an item without
     * sub pages.
     */
    override fun onTagLongPress(positionItem: PageItem) {
        AMSUtils.logMessage("Arrow click")
        openSubCategories(positionItem)
    }

    override fun onEmpty() {

    }

    override fun onListEnd() {

    }

    override fun onTextValueChanged(textValue: String) {

    }

    /**
     * Fragments opened for a sub-category (fromCategory) or for search results (fromSearch) show a
     * fixed list handed over by the screen before, so refresh and reconnect do not refetch for them.
     */
    override fun clearSelection() {
        // Sub-category and search screens skip this entirely, so the loader is not shown for them.
        if (fromCategory.not() && fromSearch.not()) {
            binding.custAllPagesView.showLoading(layoutConfig)

            // The token is read again on every call, so a token that became valid after the first
            // attempt is picked up here.
            masterToken = APIData.instance.getMasterToken(requireContext())
            // With an empty or "0" master token nothing is fetched, so the loader is hidden again.
            if (masterToken.isNotEmpty() && masterToken != "0")
                fetchCategories(masterToken)
            else binding.custAllPagesView.hideLoading()
        }
    }

    override fun onLeftButtonClick(button: TitleBarButton) {
        openFragmentWithButton(button, this)
    }

    override fun onRightButtonClick(button: AMSTitleBarButton) {
        // SEARCH and BOOK are separate checks, and either button may arrive here.
        if(button == AMSTitleBarButton.SEARCH){
            // The search screen filters the categories of this screen (see fromSearch below).
            if (flatItems.isNotEmpty()) APIData.instance.categoryPages = flatItems
            addFragment(SearchFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("fromSearch", true)
                    putBoolean("fromPost", true)
                }
            })
        }

        if(button == AMSTitleBarButton.BOOK){
            // The login state comes from the shared preferences file; guests get the login screen
            // instead of bookmarks, with the dialog flag reset first.
            val isLoggedIn = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)
            if (isLoggedIn) {
                addFragment(BookmarkFragment())
            } else{
                loginViewModel.resetFlag()
                addFragment(LoginFragment())
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Argument keys read below: postTitle, fromCategory/categoryTitle, fromSearch/searchValue
        // and fromBottom.
        val bundle = arguments

        binding.custAllPagesView.setPageListener(this)

        APIData.instance.getSettings(requireContext())

        try {
            binding.titleBarPage.setTitleBarHeading("Category")
            binding.titleBarPage.setTitleBarListener(this)
            // A postTitle argument replaces the default "Category" heading.
            if (bundle?.containsKey("postTitle") == true) {
                val title = bundle.getString("postTitle")
                title?.let {
                    binding.titleBarPage.setTitleBarHeading(it)
                }
            }
        } catch (es: Exception) {
            es.printStackTrace()
        }

        try {
            if (bundle?.containsKey("fromCategory") == true) {
                fromCategory = bundle.getBoolean("fromCategory")
                val title = bundle.getString("categoryTitle")

                if (fromCategory) {
                    showAllPages = false
                    // The parent screen stored the child list in APIData.instance.categoryPages
                    // just before adding this fragment (see openSubCategories); a null there
                    // throws and the catch skips rendering.
                    topLevelCategories = APIData.instance.categoryPages!!
                    renderPages(topLevelCategories)
                    // A null categoryTitle throws after the list is already rendered, so only the
                    // heading is lost.
                    binding.titleBarPage.setTitleBarHeading(title!!)
                }

            }
        } catch (es: Exception) {
            es.printStackTrace()
        }

        val response = APIData.instance.getSettings(requireContext())

        // Buttons are collected in order, SEARCH before BOOK, and each is added only when its
        // setting equals exactly 1.
        val rightButtons = mutableListOf<AMSTitleBarButton>()
        if (response != null) {
            if (response.categorySettings != null) {

                if (response.categorySettings?.showSearchInHeader != null) {
                    val showSearch = response.categorySettings?.showSearchInHeader
                    if (response.categorySettings != null && showSearch != null && showSearch == 1)
                        rightButtons.add(AMSTitleBarButton.SEARCH)
                }

                if (response.categorySettings?.showBookmarkInHeader != null) {
                    val showBookmark = response.categorySettings?.showBookmarkInHeader
                    if (response.categorySettings != null && showBookmark != null && showBookmark == 1)
                        rightButtons.add(AMSTitleBarButton.BOOK)
                else
                    binding.titleBarPage.setRightButton(AMSTitleBarButton.NONE)
                } else binding.titleBarPage.setRightButton(AMSTitleBarButton.NONE)

            }

            // This list call runs after any NONE set above, so the collected buttons are what
            // remain when at least one was enabled.
            binding.titleBarPage.setRightButton(rightButtons)

            try {
                // The search arguments are read only inside this block, so if getSettings returns
                // null, fromSearch stays false and the screen falls through to a full fetch.
                if (bundle?.containsKey("fromSearch") == true)
                    fromSearch = bundle.getBoolean("fromSearch")
                if (bundle?.containsKey("searchValue") == true)
                    searchValue = bundle.getString("searchValue")

                // Search results get no header buttons.
                if (fromSearch)
                    binding.titleBarPage.setRightButton(AMSTitleBarButton.NONE)
            } catch (es: Exception) {
                es.printStackTrace()
            }
        }

        if (fromSearch) {
            // Like a sub-category screen, search results are a fixed list: no pull-to-refresh.
            showAllPages = false

            // This is flatItems from the screen that opened the search, so every level of the tree
            // is searched, not just the root.
            val categoryPages: List<PageItem>? = APIData.instance.categoryPages

            // A null searchValue renders nothing and shows no empty view.
            if (searchValue != null) {
                var searchList: ArrayList<PageItem>? = null
                if (categoryPages != null) {
                    searchList = ArrayList()
                    for (item in categoryPages) {
                        // Case-insensitive substring match: searchValue "port" matches "Sports";
                        // an empty searchValue matches every item because contains("") is true.
                        if ((item.title ?: "").lowercase(Locale.ROOT)
                                .contains(searchValue!!.lowercase(Locale.ROOT))
                        ) {
                            searchList.add(item)
                        }
                    }
                }

                AMSUtils.logMessage("Inside ---- " + searchList?.size)
                if (searchList != null && searchList.isNotEmpty()) {
                    renderPages(searchList)
                } else binding.custAllPagesView.showEmptyView()
            }

        } else if (fromCategory.not()) {
            // Unlike clearSelection, a missing token here leaves the loader state untouched
            // because showLoading is never called.
            masterToken = APIData.instance.getMasterToken(requireContext())
            if (masterToken.isNotEmpty() && masterToken != "0")
                fetchCategories(masterToken)

            try {
                // With no arguments the !! throws and the catch leaves the left button as it is.
                if (bundle!!.getBoolean("fromBottom")) {
                    binding.titleBarPage.setLeftButton(TitleBarButton.MENU)
                    // MENU is set first and then replaced by NONE when the activity reports no
                    // side menu.
                    if ((requireActivity() as HomeActivity).hasSideMenu())
                        binding.titleBarPage.setLeftButton(TitleBarButton.MENU)
                    else
                        binding.titleBarPage.setLeftButton(TitleBarButton.NONE)
                }
            } catch (es: Exception) {
                es.printStackTrace()
            }

            // Registered only for full-list screens, tied to the view lifecycle, and it runs again
            // for each new result after a refresh or a reconnect.
            viewModel.categoriesResult.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is PagesResult.PagesSuccess -> {
                        // The data is written to JSON and read back so it can be typed as a list
                        // of Categories.
                        val json = Gson().toJson(result.data)
                        try {
                            val gson = Gson()
                            val pageType = object : TypeToken<Collection<Categories?>?>() {}.type
                            val pages: List<Categories> = gson.fromJson(json, pageType)
                            AMSUtils.logMessage(pages.size.toString() + "e")

                            // All four collections are replaced before indexing, so a second
                            // result does not add to the first.
                            categoriesById = hashMapOf()
                            flatItems = arrayListOf()
                            pageItems = arrayListOf()
                            itemsByLevel = hashMapOf()

                            for (category in pages) {
                                // A category with a null id throws here and the catch ends this
                                // result's processing before anything is rendered.
                                categoriesById[category.id!!] = category
                                indexCategory(category, ROOT_LEVEL)
                            }

                            // Must run after every category is indexed, since a child may arrive
                            // before its parent.
                            mergeLevels()

                            // Items come out of a HashMap in no fixed order, hence the sort below.
                            itemsByLevel[ROOT_LEVEL]?.forEach { (_,v) ->
                                pageItems.add(v)
                            }

                            if (pageItems.size > 1)
                                pageItems.sortWith(PageComparator())

                            renderPages(pageItems)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    is PagesResult.PagesFailure -> {
                        if(result.isNetworkError) binding.custAllPagesView.showEmptyView()
                        else AMSUtils.logMessage("Error - " + "Please try again later!")
                        // Both failure kinds end with the empty view; only the logging differs.
                        binding.custAllPagesView.showEmptyView() }

                    else -> {
                        AMSUtils.logMessage("Error - " + "Please try again later!")
                        binding.custAllPagesView.showEmptyView()
                    }
                }
                // Runs after every result, success or failure.
                binding.custAllPagesView.hideLoading()
            }
        }
    }

    /**
     * A regained connection refetches, under the same mode checks as a refresh.
     */
    override fun onNetworkAvailable() {
        Logger.log("Base Library","--------Category List Network monitor")
        clearSelection()
    }

    override fun createRepository(): SplashRepository {
        val api = ComponentFactory.createApi()

        return SplashRepository(
            api = api,
            db = database,
            networkManager = networkManager
        )
    }

    /**
     * Rebuilds layoutConfig first so the loader uses the current settings.
     */
    private fun fetchCategories(masterToken: String) {
        resetLayoutSettings()
        binding.custAllPagesView.showLoading(layoutConfig)

        // Offline with offline mode disabled, the no-internet view is shown and no request is
        // made.
        if (!AMSUtils.isNetworkAvailable(requireContext()) && !AppUtils.isOfflineEnabled) {
            binding.custAllPagesView.showNoInternet()
            binding.custAllPagesView.hideLoading()
        } else
            viewModel.getAllCategories(masterToken)
    }

    private fun openSubCategories(positionItem: PageItem) {
        // Null or empty sub pages do nothing, so no empty sub-screen is ever pushed.
        if (positionItem.subPages != null && positionItem.subPages!!.isNotEmpty()) {
            // Shared state: the new fragment reads this in its onViewCreated, so it must be set
            // before addFragment.
            APIData.instance.categoryPages = positionItem.subPages!!

            addFragment(CategoryFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("fromCategory", true)
                    putString("categoryTitle", positionItem.title)
                }
            })
        }
    }

    // Finds the category's level, starting at the given one, and stores its item there.
    private fun indexCategory(category: Categories, level: Int) {
        try {
            val pageItem = PageItem()
            // The recursion climbs one level per call until the category's level, null counting as
            // 0, is reached. Example: a level-2 category is tried at 0, then 1, and stored at 2; a
            // negative level is stored at 0.
            if ((category.level ?: ROOT_LEVEL) <= level) {
                pageItem.title = category.name
                pageItem.summary = category.id
                // The imageUrl field carries the parent id; mergeLevels reads it to find the
                // parent.
                pageItem.imageUrl = category.parent

                if (category.image != null)
                    pageItem.label = APIData.instance.resolveImage(category.image?.sourceFile)

                flatItems.add(pageItem)

                // The existing map for the level is reused if present; otherwise this new one
                // becomes that level. A repeated id on the same level overwrites the earlier item
                // in this map, while flatItems keeps both.
                var levelItems = hashMapOf<String, PageItem>()
                try {
                    if (itemsByLevel.containsKey(level))
                        levelItems = itemsByLevel[level]!!
                    levelItems[category.id!!] = pageItem
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                itemsByLevel[level] = levelItems
                return
            }

            indexCategory(category, level + 1)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Attaches the items of each level as sub pages of their parent on the level above.
    private fun mergeLevels() {
        try {
            // Works from the deepest level up. With levels 0, 1 and 2, size is 3, so level 2 is
            // merged into 1 and then 1 into 0. A missing level makes the !! below throw, and the
            // catch ends the merge.
            for (lv in itemsByLevel.size-1 downTo ROOT_LEVEL+1) {

                val currLevel = lv
                val prevLevel = lv-1
                val currentItems = itemsByLevel[currLevel]!!
                val parentItems = itemsByLevel[prevLevel]!!

                for((key,value) in currentItems) {
                    val parentId = value.imageUrl
                    // A child whose parent id is not on the level directly above is attached
                    // nowhere, so it is reachable only through flatItems and search.
                    if (parentItems.containsKey(parentId)) {
                        val parent = parentItems[parentId]
                        // A non-null list gets a new copy with the child appended; an empty
                        // non-null list is left unchanged.
                        if (parent?.subPages != null) {
                            if (parent.subPages!!.isNotEmpty()) {
                                val pages = ArrayList<PageItem>()
                                pages.addAll(parent.subPages!!)
                                pages.add(value)
                                parent.subPages = pages
                                parentItems[parentId!!] = parent
                            }
                        } else {
                            // The first child starts a new one-element list on the parent.
                            parent?.subPages = listOf(value)
                            parentItems[parentId!!] = parent!!
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun renderPages(pages: List<PageItem>) {
        // Settings are re-read so the list uses the current layout.
        resetLayoutSettings()
        binding.custAllPagesView.withList(pages, layoutConfig)
        // The listener is set again after every list swap.
        binding.custAllPagesView.setPageListener(this)
    }

    private fun openPostList(title: String, categoryIds: ArrayList<String>) {
        val bundle = Bundle()
        // Keys read by PostBlogListFragment: the id list under "categoryId" and the heading under
        // "postTitle".
        bundle.putStringArrayList("categoryId", categoryIds)
        bundle.putString("postTitle", title)

        val postBlogListFragment = PostBlogListFragment()
        postBlogListFragment.arguments = bundle

        addFragment(postBlogListFragment)
    }

    /**
     * Maps the settings' layout string to the view flags: layout-1 is plain tiles; layout-2 and
     * layout-3 use uiType 1, with layout-3 putting the text inside; layout-4 adds a background;
     * layout-5 adds a background and sets isInverted. Any other value uses uiType 0.
     */
    private fun resetLayoutSettings() {
        layoutConfig = CategoryValue()

        // If no settings are returned, layoutConfig stays a default CategoryValue, with
        // showRefresh not set from showAllPages.
        val response = APIData.instance.getSettings(requireContext())

        if (response != null) {
            if (response.categorySettings != null) {
                val categorySettings = response.categorySettings
                layoutConfig.isInverted = false

                when (categorySettings?.layout) {
                    "layout-1" -> {
                        layoutConfig.uiType = 0
                        layoutConfig.uiLayout = 1
                        layoutConfig.hasBackground = false
                    }

                    "layout-2" -> {
                        layoutConfig.uiType = 1
                        layoutConfig.uiLayout = 1
                    }

                    "layout-3" -> {
                        layoutConfig.uiType = 1
                        layoutConfig.uiLayout = 1
                        layoutConfig.isTextInSide = true
                    }

                    "layout-4" -> {
                        layoutConfig.uiType = 0
                        layoutConfig.uiLayout = 1
                        layoutConfig.hasBackground = true
                    }

                    "layout-5" -> {
                        layoutConfig.uiType = 0
                        layoutConfig.uiLayout = 1
                        layoutConfig.hasBackground = true
                        layoutConfig.isInverted = true
                    }

                    else -> {
                        layoutConfig.uiType = 0
                        layoutConfig.uiLayout = 1
                    }
                }

                layoutConfig.backgroundColor = AppUtils.toGradient(categorySettings?.backgroundColorObject?.app_data)
                // Only the first colour of the text gradient is used, and a default ColorSpec is
                // used when there is none.
                layoutConfig.textColor = AppUtils.toGradient(categorySettings?.textColorObject?.app_data)?.colors?.get(0) ?: ColorSpec()
                // Without overlay data, the overlay keeps its CategoryValue default.
                if(categorySettings?.imageOverlayColorObject?.app_data != null)
                    layoutConfig.imageOverlayColor = AppUtils.toGradient(categorySettings?.imageOverlayColorObject?.app_data)
                layoutConfig.tileBackColor = AppUtils.toGradient(categorySettings?.tileBackColorObject?.app_data)
                layoutConfig.imageRatio = categorySettings?.imageRatio
                layoutConfig.imageShape = categorySettings?.imageShape
                layoutConfig.colCount = categorySettings?.columnCount
                layoutConfig.showImage = categorySettings?.showCategoryImage == 1
                layoutConfig.showRefresh = showAllPages
                // Center crop stays on unless the setting is present and not 1.
                layoutConfig.scaleImage = if (categorySettings?.showCenterCrop != null) categorySettings.showCenterCrop == 1 else true
            } else {
                // Settings exist but have no category section: plain layout, no images, black
                // text.
                layoutConfig.uiType = 0
                layoutConfig.uiLayout = 1
                layoutConfig.hasBackground = false
                layoutConfig.showImage = false
                layoutConfig.showRefresh = showAllPages
                layoutConfig.textColor = AppUtils.solidGradient("#000000", "1").colors?.get(0) ?: ColorSpec()
            }
        }
    }
}
