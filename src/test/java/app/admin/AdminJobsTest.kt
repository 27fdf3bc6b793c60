/*
 * Robolectric tests of flows that cross activities or need outside events: admin login by a Pusher
 * event into the app list, a map view's location search, a post opened from notification extras
 * with its gallery, and ad slots filled from settings. One PusherServer is started lazily for the
 * whole class. The CMS side is prepared by TestApp.cms or cmsWith before each launch. Screens are
 * read as Compose semantics nodes gathered from view trees, and actions are invoked on those nodes
 * directly. The map test builds its own activity, so it waits with until rather than
 * TestApp.settle.
 */
package app.admin

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.config.AppConfig
import app.teldario.map.ArticleActions
import app.telnevik.android.MainApplication
import app.telnevik.android.R
import app.telnevik.android.services.LoginService
import app.telnevik.android.ui.activities.AuthActivity
import app.telnevik.android.ui.activities.GalleryActivity
import app.telnevik.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import com.appmysite.baselibrary.teldario.AMSMergeComposeView
import com.google.android.gms.ads.AdView
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pusherserver.PusherServer
import testing.TestApp
import java.time.Duration

/**
 * Through the app, against the CMS, Pusher and ad stand-ins: the admin login event and My Apps (search, switching
 * apps, logout), the map view, a notification opening its post and the image gallery, custom and banner ad slots.
 */
@RunWith(RobolectricTestRunner::class)
class AdminJobsTest {
    companion object {
        /**
         * Living in the companion and lazy, one server serves every test and starts only when
         * first read.
         */
        private val pusher by lazy { PusherServer.start() }
    }

    private fun adminToken() =
        (TestApp.app as MainApplication).encryptedSharedPrefs.prefs.getString("admin_token", "")

    // Compose nodes of the windows of [root]'s view tree, depth first.
    private fun nodes(root: View): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) { out += node; node.children.forEach(::walk) }
        // Only Compose hosts add nodes; other views are walked only for their children.
        if (root is RootForTest) walk(root.semanticsOwner.unmergedRootSemanticsNode)
        if (root is ViewGroup) for (i in 0 until root.childCount) out += nodes(root.getChildAt(i))
        return out
    }

    private fun texts(root: View) =
        nodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    // Types into the first text field under [root] and presses its keyboard action.
    private fun search(root: View, text: String) {
        val field = nodes(root).first { it.config.getOrNull(SemanticsProperties.EditableText) != null }
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        // Not every field has an IME action, so without one the press is skipped.
        field.config.getOrNull(SemanticsActions.OnImeAction)?.action?.invoke()
    }

    // Runs the main looper until [done] (for a screen outside TestApp's activities).
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // Fails after 10 seconds of wall time. Each round advances the looper clock by 100 ms,
            // so delayed posts get to run.
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    // The side menu's "Switch site" (ToolbarClickListener, code 0) opens the admin's screen.
    private fun openAdminScreen() {
        val switchSite = TestApp.app.getString(R.string.switch_site)
        val home = TestApp.home() as HomeActivity
        home.onMenuOpened()
        // the menu's list composes only the rows in view: scroll down to the last ones
        val menu = home.findViewById<View>(R.id.side_menu_items)!!
        TestApp.settle { nodes(menu).any { it.config.getOrNull(SemanticsActions.ScrollBy) != null } }
        // The large offset passes the list's end, which brings the last rows, Switch site among
        // them, into composition before tap looks for it.
        nodes(menu).first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }.config[SemanticsActions.ScrollBy].action!!(0f, 10_000f)
        TestApp.tap(switchSite)
        // The admin screen lives in AuthActivity, so later checks wait for that activity.
        TestApp.settle { TestApp.activity is AuthActivity }
    }

    @Test
    fun loginEventOpensMyAppsWhereSearchNarrowsPickingRestartsIntoTheAppAndLogoutClearsTheToken() {
        TestApp.cms()
        TestApp.launch()
        TestApp.home()
        AppConfig.pusherKey = "local"                      // the stand-in checks no key; Pusher wants one
        AppConfig.pusherHost = "127.0.0.1"
        // Points the app's Pusher client at this class's server, without TLS.
        AppConfig.pusherPort = pusher.port
        AppConfig.pusherUseTls = false

        openAdminScreen()                                  // no admin yet: it waits for the login event
        assertTrue(TestApp.app.getString(R.string.admin_login_waiting) in TestApp.texts())
        // Robolectric only records started services, so the test builds and starts LoginService
        // itself with the recorded intent.
        val service = shadowOf(TestApp.app).nextStartedService
        Robolectric.buildService(LoginService::class.java, service).create().startCommand(0, 1)
        // The event is sent only once the service has subscribed; sent before that, it would be
        // missed.
        assertTrue(pusher.awaitSubscriber(LoginService.loginChannel(), 10_000))
        pusher.trigger(LoginService.loginChannel(), "login", """{"token":{"access_token":"admin-token-1","token_type":"Bearer"}}""")

        TestApp.settle { TestApp.activity is AuthActivity && "Telnevik Travel" in TestApp.texts() }
        // The token from the event must be saved by the time My Apps lists the apps.
        assertEquals("admin-token-1", adminToken())
        assertTrue("Telnevik" in TestApp.texts())
        search(TestApp.activity.window.decorView, "Travel")
        // The texts are whole strings, so the plain "Telnevik" entry drops out while "Telnevik
        // Travel" stays.
        TestApp.settle { "Telnevik" !in TestApp.texts() && "Telnevik Travel" in TestApp.texts() }

        TestApp.tap("Telnevik Travel")                     // restarts into that app: its token, its settings
        TestApp.settle { TestApp.activity.javaClass.simpleName == "MainActivity" }
        // The picked app's client id reaches the restarted MainActivity as its AmsClientID extra.
        assertEquals("telnevik-travel", TestApp.activity.intent.getStringExtra("AmsClientID"))
        TestApp.home()
        // After the restart the picked app's settings are in use: its secret in AppConfig and its
        // client id in the preferences.
        assertEquals("telnevik-travel-secret", AppConfig.clientSecret)
        assertEquals("telnevik-travel", TestApp.prefs().getString("client_id", ""))

        openAdminScreen()                                  // the stored token shows My Apps at once
        TestApp.settle { "Telnevik Travel" in TestApp.texts() }
        TestApp.tap("Logout")
        TestApp.settle { TestApp.activity.javaClass.simpleName != "AuthActivity" }
        // Logout must clear the token both in storage and in AppConfig.
        assertEquals("", adminToken())
        assertEquals("", AppConfig.adminToken)
    }

    @Test
    fun theMapListsItsLocationsAndSearchNarrowsThem() {
        TestApp.restartComposeDispatcher()   // as launch() does; this test has no launch()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val map = AMSMergeComposeView(activity)
        // Two of the three markers contain "harbour", one in its title and one in its subtitle, so
        // the search below keeps two.
        map.markerData = ArticleActions(arrayListOf(
            ArticleActions.MarkerItem("1", "Torshavn harbour", "Ferry terminal", LatLng(62.01, -6.77)),
            ArticleActions.MarkerItem("2", "Mykines lighthouse", "Puffin cliffs", LatLng(62.10, -7.68)),
            ArticleActions.MarkerItem("3", "Gjogv gorge", "Natural harbour", LatLng(62.32, -6.94)),
        ))
        activity.setContentView(map)
        // Waits for the last marker's title, since the list composes after the view is attached.
        until { "Gjogv gorge" in texts(map) }
        assertTrue(texts(map).containsAll(listOf("Torshavn harbour", "Mykines lighthouse", "Gjogv gorge")))
        search(map, "harbour")                             // title or subtitle
        until { "Mykines lighthouse" !in texts(map) }
        assertTrue(texts(map).containsAll(listOf("Torshavn harbour", "Gjogv gorge")))
    }

    @Test
    fun aNotificationOpensItsPostWhoseImagesOpenTheGalleryWhichPagesThroughThem() {
        TestApp.cms()
        TestApp.launch(extras = Bundle().apply {            // as a tapped push notification starts the app
            putString("item_type", "post")
            putString("item_id", "103")
            putString("item_title", "Island hopping in the Faroes")
        })
        TestApp.home()
        TestApp.settle { TestApp.screen == "PostDetailFragment" && "Take the ferry to Mykines early." in TestApp.texts() }
        assertTrue("Island hopping in the Faroes" in TestApp.texts())

        // The image's click is found by its action label, which appears only once the post's
        // content is shown.
        TestApp.settle { TestApp.screen == "PostDetailFragment" && clickable("Open image") != null }
        clickable("Open image")!!.config[SemanticsActions.OnClick].action!!()

        TestApp.settle { TestApp.activity is GalleryActivity }
        val gallery = TestApp.activity as GalleryActivity
        // Only file names are compared, so the server's base URL does not matter, but the order
        // must match the post.
        assertEquals(listOf("faroe-ferry.png", "faroe-cliffs.png"), gallery.images.map { it.substringAfterLast('/') })
        assertEquals(0, gallery.viewPager.currentItem)
        fun thumbnail(n: Int) = nodes(gallery.window.decorView)
            .firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("thumbnail $n") }
        // Thumbnails are labelled from 1, so thumbnail 2 is the second image, pager index 1.
        TestApp.settle { thumbnail(2) != null }
        thumbnail(2)!!.config[SemanticsActions.OnClick].action!!()   // a thumbnail jumps there
        TestApp.settle { gallery.viewPager.currentItem == 1 && gallery.currentIndex == 1 }
        // Setting the pager directly must still update the gallery's own index.
        gallery.viewPager.currentItem = 0                   // a swipe back
        TestApp.settle { gallery.currentIndex == 0 }
        gallery.findViewById<View>(R.id.gallery_close)!!.performClick()
        // The close button must finish the gallery.
        assertTrue(gallery.isFinishing)
    }

    // The Compose node of the current screen whose click action has [label].
    private fun clickable(label: String) = TestApp.roots().flatMap(::nodes)
        .firstOrNull { it.config.getOrNull(SemanticsActions.OnClick)?.label == label }

    /**
     * Finds the page list by type across all windows; first throws NoSuchElementException when
     * none is present.
     */
    private fun pageListView() = TestApp.roots().flatMap(::views).filterIsInstance<AMSPageListComposeView>().first()

    /**
     * Each view followed by all of its descendants, depth first.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    @Test
    fun aCustomAdShowsInItsSlotAndABannerThatDoesNotFillLeavesTheScreenItsContent() {
        // Settings with one active custom ad placed at the top of every page list, under
        // implementation version 2.
        TestApp.cmsWith("settings.implementationVersion" to "2", "settings.appMonetizationData" to listOf(mapOf(
            "ad_position" to "1", "adStatus" to "active", "type" to "custom", "androidAdCustomScript" to "<b>Ferry deals</b>",
            "custom_ad_width" to "320", "custom_ad_height" to "50.5",
            "location" to listOf(mapOf("moduleName" to "page_list", "item" to "all", "adPosition" to "top")))))
        TestApp.launch()
        TestApp.home()
        TestApp.tap("Pages")
        // Both the list and a filled slot must appear, and the slot gets a child only once the ad
        // is placed.
        TestApp.settle { "About us" in TestApp.texts() && pageListView().getTopAdView().childCount > 0 }
        val slot = pageListView().getTopAdView()
        assertEquals(View.VISIBLE, slot.visibility)
        val web = views(slot).filterIsInstance<WebView>().single()
        // The ad's script reaches a single WebView through loadDataWithBaseURL.
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("Ferry deals"))

        // The second launch uses a banner ad unit for the top of page lists instead.
        TestApp.cmsWith("settings.app_monetization.android.pageListsToggle" to 1,
            "settings.app_monetization.android.pageListsAds" to listOf(mapOf("ad_unit_id" to "ca-app-pub-0/1", "ad_position" to "top")))
        TestApp.launch()
        TestApp.home()
        TestApp.tap("Pages")
        // The slot must end up hidden while the page list still shows its pages.
        TestApp.settle { "About us" in TestApp.texts() && pageListView().getTopAdView().visibility == View.GONE }
        assertTrue(pageListView().getTopAdView().getChildAt(0) is AdView)     // the banner was placed; no ad filled it
        assertTrue(TestApp.texts().containsAll(listOf("About us", "Contact")))
    }
}
