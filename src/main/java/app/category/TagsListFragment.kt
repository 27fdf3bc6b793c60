/*
 * Runs a tag list screen on a SplashViewModel and SplashRepository supplied through BaseFragment.
 * onViewCreated reads the stored master token and continues only when the token is non-empty and
 * not "0". In that case it configures the title bar from arguments and settings, registers
 * listeners, calls updateTags and observes two tag results from the view model. updateTags sets
 * listStyle from the tags settings, then either binds the view model's paging flow or requests the
 * full tag list. Successful results are serialized to JSON and rebuilt by loadTagsJson into
 * PageItems whose summary holds the tag id, which onTagClick later reads back.
 */
package app.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.compose.collectAsLazyPagingItems
import app.network.ComponentFactory
import app.network.PagesResult
import app.base.BaseFragment
import app.base.BaseRepository
import app.telnevik.android.network.APIData
import app.telnevik.android.network.models.ValueListFilter
import app.telnevik.android.network.response.GetAllPagesResponseList
import app.telnevik.android.network.response.Tags
import app.telnevik.android.ui.activities.HomeActivity
import app.pages.PageItem
import app.repository.SplashRepository
import app.splash.tasks.SplashViewModel
import app.tags.compose.CategoryCallbacks
import app.tags.compose.CategoryValue
import app.ui.common.AppColors
import app.ui.common.LoginResultHolder
import com.appmysite.baselibrary.titlebar.TitleBarListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import databinding.TagsListBinding
import filters.FilterCallbacks
import listeners.PagingListener
import utils.AMSUtils
import logging.Logger
import colors.ColorSpec
import utils.AppUtils
import java.lang.reflect.Type

/**
 * Shows the tag list once a master token is stored, either as a paged list (uiType 0) or as a
 * full list built from the view model's tag results.
 */
class TagsListFragment : BaseFragment<SplashViewModel, TagsListBinding, SplashRepository>(),
    CategoryCallbacks, TitleBarListener, FilterCallbacks, PagingListener {

    /**
     * Read again in both onViewCreated and updateTags; an empty value or "0" counts as no token.
     */
    private var masterToken: String? = null
    /**
     * tagsById, tagItems and tagItemsById are replaced with new instances on every loadTagsJson
     * call, so a fresh result never merges with an older one. When ids repeat, the maps keep the
     * last tag for that id.
     */
    var tagsById: HashMap<String, Tags> = HashMap()
    var tagItems: MutableList<PageItem> = mutableListOf()
    var tagItemsById: HashMap<String, PageItem> = HashMap()

    /**
     * Holds only a "search" entry copied from the searchValue argument. It is handed to setFilters
     * and getAllTagsSearch on every updateTags call, so the search term persists across refreshes.
     */
    private val queryParams = HashMap<String, String>()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TagsListBinding {
        return TagsListBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    override fun createRepository(): SplashRepository {
        return SplashRepository(ComponentFactory.createApi(), database, networkManager)
    }

    /**
     * A single mutable instance that updateTags changes in place and passes to the list view in
     * both layouts, so a later updateTags restyles the same object.
     */
    private val listStyle = CategoryValue(0)

    /**
     * Parses a JSON array of tags with a Gson type token and casts the result to a list.
     * Everything runs inside one try, so a null element or a null id throws at the !! and stops
     * the loop. In that case only the tags before it are kept, and the custAllTagsView calls after
     * the loop are skipped.
     */
    private fun loadTagsJson(json: String) {
        try {
            val gson = Gson()
            val type: Type = object : TypeToken<Collection<Tags?>?>() {}.type
            val tagList = gson.fromJson<Any>(json, type) as List<Tags?>

            tagsById = HashMap<String, Tags>()
            tagItems = mutableListOf()
            tagItemsById = HashMap<String, PageItem>()

            for (i in tagList.indices) {
                val tag: Tags? = tagList.get(i)
                tag!!
                tagsById[tag.id!!] = tag

                val tagItem: PageItem = PageItem()
                tagItem.title = tag.name
                // The summary field carries the tag id, and onTagClick reads it back as the id to
                // open.
                tagItem.summary = tag.id

                tagItems.add(tagItem)

                try {
                    tagItemsById.put(tag.id!!, tagItem)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            binding.custAllTagsView.b(tagItems, listStyle)
            binding.custAllTagsView.e("From Main")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        masterToken = APIData.instance.getMasterToken(requireContext())

        // Nothing is set up unless the master token is non-empty and not "0". With no token, the
        // title bar, listeners and observers are never attached.
        if ((masterToken?.isNotEmpty() ?: false) and (masterToken != "0")) {
            binding.titleBarPage.setTitleBarHeading("Tags")
            binding.titleBarPage.setTitleBarListener(this)

            try {
                val args = arguments

                try {
                    // The heading starts as "Tags" and is replaced only when a non-null postTitle
                    // argument is present.
                    binding.titleBarPage.setTitleBarHeading("Tags")
                    if (args != null) {
                        if (args.containsKey("postTitle")) {
                            val value = args.getString("postTitle")
                            if (value != null) {
                                binding.titleBarPage.setTitleBarHeading(value)
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                // When fromBottom is true, the left button ends as MENU if the HomeActivity has a
                // side menu and NONE otherwise. If the host is not a HomeActivity, the cast throws
                // and the outer catch skips all remaining settings and search-argument handling.
                if (args != null && args.containsKey("fromBottom")) {
                    val isFromBottom = args.getBoolean("fromBottom")
                    if (isFromBottom) {
                        binding.titleBarPage.setLeftButton(AMSTitleBar.b_2.MENU)

                        val activity = requireActivity() as HomeActivity

                        if (activity.hasSideMenu()) {
                            binding.titleBarPage.setLeftButton(AMSTitleBar.b_2.MENU)
                        } else {
                            binding.titleBarPage.setLeftButton(AMSTitleBar.b_2.NONE)
                        }
                    }
                }

                val apiData = APIData.instance

                val settingsResponse = apiData.getSettings(requireContext())
                if (settingsResponse != null) {
                    if (settingsResponse.tagsSettings != null) {
                        // The search button is shown only when showSearchInHeader equals 1. If
                        // tagsSettings is null, the right button is left unchanged.
                        val showSearchButton =
                            (settingsResponse.tagsSettings?.showSearchInHeader != null)
                                    && (settingsResponse.tagsSettings?.showSearchInHeader == 1)

                        if (showSearchButton) {
                            binding.titleBarPage
                                .setRightButton(AMSTitleBar.c_2.SEARCH)

                        } else {
                            binding.titleBarPage.setRightButton(AMSTitleBar.c_2.NONE)
                        }
                    }

                    try {
                        var fromSearch = false
                        // Search arguments are read only when getSettings returned non-null
                        // settings.
                        if (args != null && args.containsKey("fromSearch")) {
                            fromSearch = args.getBoolean("fromSearch")
                        }
                        if (args != null && args.containsKey("searchValue")) {
                            val searchValue = args.getString("searchValue")
                            queryParams.put("search", searchValue.toString())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The listener is registered before updateTags, so callbacks raised during the first
            // load reach this fragment.
            binding.custAllTagsView.setListener(this)
            updateTags()

            // On success, the result data goes through a Gson toJson round trip so loadTagsJson
            // can rebuild it as a list of Tags. A failure or any other result shows the timeout
            // image.
            viewModel.tagsListResult.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is PagesResult.PagesSuccess -> {
                        val json = Gson().toJson(result.data)
                        loadTagsJson(json)
                        binding.custAllTagsView.e("From Main")
                    }

                    is PagesResult.PagesFailure -> binding.custAllTagsView.f(
                        AppColors.timeoutImage(),
                        true
                    )

                    else -> binding.custAllTagsView.f(AppColors.timeoutImage(), true)
                }
            }
            // Handled the same way as tagsListResult, except there is no second custAllTagsView.e
            // call after loading.
            viewModel.tagsResult.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is PagesResult.PagesSuccess -> {
                        val json = Gson().toJson(result.data)
                        loadTagsJson(json)
                    }

                    is PagesResult.PagesFailure -> binding.custAllTagsView.f(
                        AppColors.timeoutImage(),
                        true
                    )

                    else -> binding.custAllTagsView.f(AppColors.timeoutImage(), true)
                }
            }
        }

    }

    override fun clearSelection() {
        // Passes true, so the paged layout also calls refresh after resetting its filters.
        updateTags(true)
    }

    override fun onRefresh() {
        AMSUtils.logMessage("On Time out clicked")
        // Passes false, so the paged branch skips the refresh call and only rebinds the content.
        updateTags(false)
    }
    override fun onRefreshComplete() {  }

    override fun onTagClick(positionItem: PageItem) {
        // Expects a PageItem built by loadTagsJson; a null summary throws here.
        val tagId: String = positionItem.summary!!

        val tagIdList = ArrayList<String>()
        tagIdList.add(tagId)
        val fragmentItem = PostBlogListFragment()
        val bundle = Bundle()
        // The id is wrapped in a one-element list under "tagId", and the title travels under
        // "postTitle", the same key this fragment reads for its own heading.
        bundle.putStringArrayList("tagId", tagIdList)
        bundle.putString("postTitle", positionItem.title)

        fragmentItem.arguments = bundle
        addFragment(fragmentItem)
    }

    override fun onPageChanged(currentPage: Int?) {

    }

    override fun onTextChanged(textValue: String) {

    }

    override fun onTagLongPress(positionItem: PageItem) {

    }

    override fun onDataRefresh() {
    }

    override fun onEmptyStateShown() {
    }

    override fun onPagesLoaded(response: GetAllPagesResponseList) {
    }

    override fun onLeftButtonClick(button: AMSTitleBar.b_2) {
        openFragmentWithButton(button, this)
    }

    override fun onRightButtonClick(button: AMSTitleBar.c_2) {
        if (button == AMSTitleBar.c_2.SEARCH) {
            val fragmentSearch = TagListSearchFragment()
            val bundle = Bundle()
            // Opens the tag search screen with both fromSearch and fromTags set to true.
            bundle.putBoolean("fromSearch", true)
            bundle.putBoolean("fromTags", true)
            fragmentSearch.arguments = bundle
            addFragment(fragmentSearch)
        }
    }

    override fun onFilterChanged(newFilter: ValueListFilter) {
    }

    override fun onNetworkAvailable() {
        Logger.log("Base Library","--------Tag List Network monitor")
        updateTags(true)
    }

    override fun hasSelection(): Boolean {
        // Returns the global offline-enabled flag rather than any selection state of this list.
        return AppUtils.isOfflineEnabled
    };

    /**
     * Picks the layout from settings. For example, "layout-2" gives uiType 1 and takes the
     * full-list branch, while "layout-1" or any unknown layout gives 0 and uses paging. Null
     * tagsSettings gives uiType 2 with black text, also in the full-list branch. If getSettings
     * returns null, listStyle keeps its previous values.
     */
    private fun updateTags(isRefresh: Boolean = false) {
        AMSUtils.logMessage("- $isRefresh")
        viewModel.setListener(this)

        val apiData = APIData.instance

        apiData.getSettings(requireContext())?.let { settings ->
            when (val tagsSettings = settings.tagsSettings) {
                null -> {
                    listStyle.uiType = 2
                    // Builds a solid gradient from "#000000" with "1" and takes its first color,
                    // falling back to a default ColorSpec.
                    listStyle.textColor = AppUtils.solidGradient("#000000", "1").let { it.colors?.get(0) ?: ColorSpec() }
                }
                else -> {
                    listStyle.uiType = when (tagsSettings.layout) {
                        "layout-1" -> 0
                        "layout-2" -> 1
                        else -> 0
                    }
                    listStyle.backgroundColor = AppUtils.toGradient(tagsSettings.backgroundColorObject?.app_data)
                    // Only the first color of the text gradient is used; when the gradient or its
                    // colors are missing, the text color falls back to a default ColorSpec.
                    listStyle.textColor = AppUtils.toGradient(tagsSettings.textColorObject?.app_data)?.colors?.get(0) ?: ColorSpec()
                    listStyle.imageOverlayColor = AppUtils.toGradient(tagsSettings.textBgColorObject?.app_data)
                }
            }
        }

            // Paged layout: tags come from the view model's paging flow
            if (listStyle.uiType == 0) {
                // The current queryParams reach the view model before the optional refresh call.
                viewModel.setFilters(queryParams)
                if (isRefresh) {
                    binding.custAllTagsView.C?.refresh()
                }

            viewModel.context = requireContext()
            // The composable collects tagsPagingFlow as lazy paging items; each updateTags call
            // replaces this content with a new collector.
            binding.custView.setContent {
                val items = viewModel.tagsPagingFlow.collectAsLazyPagingItems()
                binding.custAllTagsView.c(items, listStyle)
            }
        } else {
            // Stops early with the no-internet image only when there is no network and offline
            // mode is off. With offline mode on, the request still goes ahead.
            if (AMSUtils.isNetworkAvailable(requireContext()) == false && AppUtils.isOfflineEnabled == false) {
                binding.custAllTagsView.f(AppColors.noInternetImage(), true)
                return
            }
            // The token is read again here instead of reusing the field set in onViewCreated.
            masterToken = APIData.instance.getMasterToken(requireContext())

            if ((masterToken?.isNotEmpty() ?: false) and (masterToken != "0")) {
                // The loading state is shown only when a valid master token exists. Otherwise only
                // the filters are updated.
                binding.custAllTagsView.showLoading(true)
                viewModel.getAllTagsSearch(masterToken!!, queryParams)
            }
            // Filters are set after the job is created, in both the valid and the invalid token
            // cases.
            viewModel.setFilters(queryParams)
        }
    }

    companion object {
        /**
         * A constant 0 exposed on the companion object.
         */
        const val DEFAULT_KEY: Int = 0
    }
}
