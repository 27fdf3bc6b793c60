package app.telnevik.android.ui.activities

import android.os.Bundle
import app.telnevik.android.network.models.NotificationHandler
import utils.AMSUtils
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.callbacks.ExitDialogListener
import app.callbacks.HomeToolbarClickListener
import app.callbacks.MapCallbackAdapter
import app.callbacks.ToolbarClickListener
import app.more.sheet.BottomBarHost
import app.more.sheet.BottomBarListener
import app.more.sheet.MoreBottomSheetFragment
import app.more.sheet.MoreDataSource
import app.more.sheet.OnMoreItemClickListener
import app.telnevik.android.R
import app.telnevik.android.base.BaseActivity
import app.telnevik.android.network.APIData
import app.telnevik.sheet.AccountBottomSheet
import app.telnevik.sheet.DialogContent
import app.ui.common.AppColors
import app.ui.common.StateViewModel
import app.ui.common.gradientBrush
import coil.compose.rememberAsyncImagePainter
import colors.ColorGradient
import com.appmysite.baselibrary.sidemenu.AMSNewSliderMenu
import com.appmysite.baselibrary.sidemenu.AMSSideMenuView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import kotlin.jvm.internal.Ref
import model.BottomMenuConfig
import model.BottomMenuItemConfig
import sidemenu.SideMenuListener

/**
 * Hosts the screens of the settings' bottom menu: the bar (at most `maxItems` tabs; with more items, the last tab is
 * "More", whose sheet lists the rest), screens opened over a tab (showFragment), the side menu and the exit prompt.
 * Extra "fromSettings" (EmptyActivity, after a theme or language change): opens on the settings tab.
 */
class HomeActivity : BaseActivity(), BottomBarHost, BottomBarListener, MoreDataSource, OnMoreItemClickListener,
    SideMenuListener, AMSNewSliderMenu.SliderMenuListener {

    /** The activity's StateViewModel: the one BaseFragment observes for network changes. */
    val viewModel: Lazy<StateViewModel> = viewModels()
    /**
     * Compose state: replacing the config recomposes the bottom bar and the side menu rows.
     */
    private var menuConfig by mutableStateOf(BottomMenuConfig())
    private var moreConfig: BottomMenuConfig? = null
    private var selectedTab by mutableIntStateOf(DEFAULT_POSITION)
    private var barVisible by mutableStateOf(true)
    private var barHeight by mutableIntStateOf(0)
    private var barBackground by mutableStateOf<ColorGradient?>(null)
    private var barListener: BottomBarListener? = null
    private lateinit var sideMenu: View
    private var showChat = false
    private var showSiteSwitch = false

    private val menuItems get() = menuConfig.items.orEmpty()
    private val hasMoreTab get() = menuItems.size > menuConfig.maxItems
    /**
     * With 7 items and maxItems 5, the bar shows items 1–4 plus "More", and the sheet lists items
     * 5–7. With 5 items all 5 show and there is no "More". maxItems must be at least 1 here: with
     * 0 and any items, take(-1) throws.
     */
    private val barItems get() = if (hasMoreTab) menuItems.take(menuConfig.maxItems - 1) else menuItems

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_home)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.home_root)!!, MapCallbackAdapter(Ref.IntRef()))
        // The sheet keeps no reference to its host: hand it on every attach (also when restored).
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is MoreBottomSheetFragment) {
                fragment.moreDataSource = this
                fragment.itemClickListener = this
            }
        }
        // Screens handle back themselves (BaseFragment); otherwise a screen opened over a tab closes, and a tab asks
        // to exit.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else onExitRequested()
            }
        })
        // As on the settings screen: the chat with the support module, the site switch with two stores or more.
        val addOns = APIData.instance.getSettings(this)?.billing?.subscription_add_ons
        showChat = addOns?.customer_support_modules?.status == 1
        showSiteSwitch = addOns?.multisite_support_feature?.status == 1 &&
            (addOns.multisite_support_feature.data?.multisite_connected_stores?.size ?: 0) > 1
        sideMenu = findViewById<View>(R.id.side_menu)!!
        findViewById<AMSNewSliderMenu>(R.id.slider_menu)!!.sliderMenuListener = this
        findViewById<AMSSideMenuView>(R.id.side_menu_view)!!.listener = this
        findViewById<ComposeView>(R.id.side_menu_items)!!.setContent { SideMenuItems() }
        findViewById<ComposeView>(R.id.bottom_bar)!!.setContent { BottomBar() }
        // barListener must be set before the first tab is selected below; otherwise onTileSelected
        // is never called.
        setBottomBarEvent(this)
        refreshBottomBar()
        // The "More" sheet starts with the whole menu config until setMoreBottomMenuConfig
        // replaces it.
        moreConfig = menuConfig
        if (savedInstanceState != null) {
            // On restore only the tab index comes back. The fragment manager restores the screens,
            // so no tab is reopened and no notification item is opened again.
            selectedTab = savedInstanceState.getInt(SELECTED_TAB, DEFAULT_POSITION)
        } else {
            val settingsTab = barItems.indexOfFirst { it.itemType == "settings" }
            // When settings is not a bar tab (for example it sits in the "More" sheet), the
            // activity opens on the default tab.
            val first = if (intent.getBooleanExtra("fromSettings", false) && settingsTab >= 0) settingsTab else DEFAULT_POSITION
            // With no items, getOrNull gives null and onTileSelected opens the posts screen.
            barListener?.onTileSelected(barItems.getOrNull(first), first)
            openNotificationItem()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SELECTED_TAB, selectedTab)
    }

    /** The side menu is on when the settings' bottom menu asks for it; bottom-bar screens then show MENU. */
    fun hasSideMenu(): Boolean = menuConfig.sideMenu

    /** Adds the fragment over the current screen; back (or openFragment) returns to it. */
    fun showFragment(fragment: Fragment) {
        // The new screen is added and the current one hidden rather than replaced, so the one
        // beneath keeps its state. Popping the back stack shows it again.
        val current = supportFragmentManager.findFragmentById(R.id.container)
        val transaction = supportFragmentManager.beginTransaction().add(R.id.container, fragment)
        if (current != null) transaction.hide(current)
        transaction.addToBackStack(null).commit()
    }

    /** Closes the given screen (one opened over a tab): the screen under it comes back. */
    fun closeFragment(fragment: Fragment) {
        // Pops the most recent back-stack entry. On a tab's own screen the back stack is empty and
        // nothing happens.
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack()
    }

    /** The title bar's left button: MENU opens the side menu, BACK closes the screen. */
    fun onTitleBarLeftClick(button: AMSTitleBar.b_2, fragment: Fragment) {
        when (button) {
            AMSTitleBar.b_2.MENU -> onMenuOpened()
            AMSTitleBar.b_2.BACK -> closeFragment(fragment)
            AMSTitleBar.b_2.NONE -> {}
        }
    }

    /** Asks whether to leave the app; confirming closes every activity of the task (ExitDialogListener). */
    fun onExitRequested() {
        // A second back press while the prompt is up must not stack another sheet.
        if (supportFragmentManager.findFragmentByTag(EXIT_SHEET) != null) return
        val sheet = AccountBottomSheet()
        sheet.arguments = Bundle().apply { putString("bottom_sheet", "logout") }
        sheet.dialogContent = DialogContent(
            getString(R.string.exit_title), getString(R.string.exit_message),
            getString(R.string.exit), getString(R.string.cancel)
        )
        sheet.dismissHandler = ExitDialogListener(sheet, this)
        sheet.show(supportFragmentManager, EXIT_SHEET)
    }

    /** Shows the bar again (after hideBottomBar) when the settings give it items. */
    fun updateBottomBarVisibility() = setBottomBarVisibility(if (menuItems.isEmpty()) View.GONE else View.VISIBLE)

    // BottomBarHost
    override fun getMoreFragment(): Fragment = MoreBottomSheetFragment()

    override fun setBottomBarVisibility(visibility: Int) {
        // Any value other than VISIBLE hides the bar, INVISIBLE included.
        barVisible = visibility == View.VISIBLE
    }

    override fun setBottomBackgroundColor(color: ColorGradient?) {
        barBackground = color
    }

    override fun setMoreBottomMenuConfig(moreBottomBar: BottomMenuConfig) {
        moreConfig = moreBottomBar
    }

    override fun setBottomBarHeight(newHeight: Int) {
        barHeight = newHeight
    }

    override fun setBottomBarEvent(listener: BottomBarListener) {
        barListener = listener
    }

    override fun hideBottomBar() = setBottomBarVisibility(View.GONE)

    /** Reads the bar's config from the stored settings again. */
    override fun refreshBottomBar() = setBottomMenuConfig(APIData.instance.getSettings(this)?.bottom_menu ?: BottomMenuConfig())

    override fun setBottomMenuConfig(moreBottomBar: BottomMenuConfig) {
        menuConfig = moreBottomBar
        // A new config resets the background set by setBottomBackgroundColor and reapplies
        // visibility. A bar hidden by hideBottomBar shows again if the config has items.
        barBackground = moreBottomBar.backgroundColor
        updateBottomBarVisibility()
    }

    // BottomBarListener: the bar's own events
    override fun onViewAttached(view: View) {}

    override fun onBottomBarClick(view: View) {}

    /** A tab: its screen replaces whatever the container shows, with "fromBottom" (MENU or NONE on its title bar). */
    override fun onTileSelected(item: BottomMenuItemConfig?, position: Int) {
        selectedTab = position
        // A null item (empty menu) opens the posts screen.
        openTab(if (item != null) screenFor(item, true) else fragmentNamed(SCREENS.getValue("posts")))
    }

    /** The "More" tab: the sheet listing the items the bar has no room for. */
    override fun onMenuSelected(menu: String?) {
        // "More" is the tab after the bar items, so its index is barItems.size and BottomBar draws
        // it selected.
        selectedTab = barItems.size
        openTab(getMoreFragment())
    }

    // MoreDataSource / OnMoreItemClickListener: the "More" sheet
    override fun getMoreList(): List<BottomMenuItemConfig> = if (hasMoreTab) menuItems.drop(barItems.size) else emptyList()

    override fun getMoreBottomBar(): BottomMenuConfig? = moreConfig

    /** A sheet item opens over the sheet with BACK, which returns to it. */
    override fun onItemClick(configItem: BottomMenuItemConfig, index: Int) = showFragment(screenFor(configItem, false))

    // The side menu
    override fun onMenuOpened() {
        sideMenu.visibility = View.VISIBLE
    }

    override fun onMenuItemSelected() = onMenuClosed()

    override fun onMenuClosed() {
        sideMenu.visibility = View.GONE
    }

    override fun onMenuButtonClick() = onMenuClosed()

    private fun openTab(fragment: Fragment) {
        // Screens opened over the previous tab are dropped, so back from the new tab never returns
        // to them.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    /** The screen of a menu item, by its type (the screens are looked up by class name). */
    private fun screenFor(item: BottomMenuItemConfig, fromBottom: Boolean): Fragment =
        fragmentNamed(SCREENS[item.itemType] ?: SCREENS.getValue("posts")).apply {
            arguments = Bundle().apply {
                putBoolean("fromBottom", fromBottom)
                putString("postTitle", item.title)
                item.url?.let { putString("url", it) }
            }
        }

    /** The item a push notification named (MainActivity stored it) opens over the first screen, once (admin's). */
    private fun openNotificationItem() {
        val item = AMSUtils.notificationHandler
        // The handler is cleared before use, so the notification's item opens only once.
        AMSUtils.notificationHandler = NotificationHandler()
        val (screen, key, value) = when {
            item.item_type == "page" -> Triple("app.category.PageDetailFragment", "pageId", item.item_id)
            // An item_id of "null" (the text) counts as no id.
            item.item_id.isNotEmpty() && item.item_id != "null" -> Triple("app.category.PostDetailFragment", "postId", item.item_id)
            item.web_view_url.startsWith("http") -> Triple("app.category.WebViewFragment", "url", item.web_view_url)
            else -> return
        }
        // The first tab's replace must run first. showFragment then finds that tab, hides it, and
        // the detail lands above it on the back stack.
        supportFragmentManager.executePendingTransactions()
        showFragment(fragmentNamed(screen).apply { arguments = Bundle().apply { putString(key, value) } })
    }

    /**
     * Screens are created by class name at run time. A renamed or missing class fails only when
     * that screen is opened.
     */
    private fun fragmentNamed(name: String) = supportFragmentManager.fragmentFactory.instantiate(classLoader, name)

    @Composable
    private fun BottomBar() {
        // Nothing is drawn while hidden or when the settings give no items.
        if (!barVisible || menuItems.isEmpty()) return
        // "More" is a made-up last item of type MORE, so its click goes to onMenuSelected instead
        // of opening a screen.
        val tabs = if (hasMoreTab) barItems + BottomMenuItemConfig(itemType = MORE, title = getString(R.string.more)) else barItems
        // barHeight stays 0 until setBottomBarHeight is called, and the height then follows the
        // content. Other values are taken as dp.
        val heightModifier = if (barHeight > 0) Modifier.height(barHeight.dp) else Modifier
        Row(
            Modifier.fillMaxWidth().background(gradientBrush(AppColors.gradientForTheme(AppColors.gray30, AppColors.white, barBackground)))
                .then(heightModifier),
            verticalAlignment = Alignment.CenterVertically
        ) {
            tabs.forEachIndexed { index, item ->
                val selected = index == selectedTab
                // Each color is picked from the config when it gives one, or the theme's default
                // otherwise.
                val color = if (selected) AppColors.pickColorFromSpec(AppColors.white, AppColors.gray26, menuConfig.selectedTextColor)
                else AppColors.pickColorFromSpec(AppColors.gray128, AppColors.gray128, menuConfig.textColor)
                Column(
                    Modifier.weight(1f).clickable {
                        if (item.itemType == MORE) barListener?.onMenuSelected(MORE) else barListener?.onTileSelected(item, index)
                    }.padding(vertical = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    if (menuConfig.showIcon && item.icon != null) {
                        Image(rememberAsyncImagePainter(item.icon), null, Modifier.size(22.dp))
                    }
                    if (menuConfig.showTitle) Text(item.title.orEmpty(), color = color, fontSize = 11.sp, maxLines = 1)
                }
            }
        }
    }

    /** The side menu's rows: every menu item (a tab's item selects its tab), then the chat and the site switch. */
    @Composable
    private fun SideMenuItems() {
        val home = this
        LazyColumn(Modifier.fillMaxWidth()) {
            itemsIndexed(menuItems) { index, item ->
                SideMenuRow(item.title.orEmpty()) {
                    onMenuItemSelected()
                    // Items that are bar tabs select their tab. The rest open over the current
                    // screen, like "More" sheet items. With maxItems 5 and 7 items, rows 0–3
                    // select tabs and rows 4–6 open over.
                    if (index < barItems.size) barListener?.onTileSelected(item, index) else onItemClick(item, index)
                }
            }
            if (showChat) {
                // The toolbar's listeners are reused, with the side menu as the clicked view.
                item { SideMenuRow(getString(R.string.chat)) { onMenuItemSelected(); HomeToolbarClickListener(home, 0).onClick(sideMenu) } }
            }
            if (showSiteSwitch) {
                item { SideMenuRow(getString(R.string.switch_site)) { onMenuItemSelected(); ToolbarClickListener(home, 0).onClick(sideMenu) } }
            }
        }
    }

    @Composable
    private fun SideMenuRow(title: String, onClick: () -> Unit) {
        Text(title, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), fontSize = 16.sp)
    }

    companion object {
        const val DEFAULT_POSITION = 0
        private const val MORE = "more"
        private const val SELECTED_TAB = "selectedTab"
        private const val EXIT_SHEET = "exit"
        /**
         * Keys are the menu items' itemType values. Values are class names resolved by
         * fragmentNamed.
         */
        private val SCREENS = mapOf(
            "posts" to "app.category.PostFragment",
            "post_categories" to "app.category.CategoryFragment",
            "tags" to "app.category.TagsListFragment",
            "pages" to "app.category.PageListComposeFragment",
            "bookmarks" to "app.category.BookmarkFragment",
            "profile" to "app.category.ProfileFragment",
            "settings" to "app.category.SettingsFragment",
            "web_view" to "app.category.WebViewFragment",
        )
    }
}
