/*
 * Starts HomeActivity on a tall phone screen and walks the bottom bar, the More sheet, the side
 * menu, back navigation and the exit dialog. tabs() collects the text nodes of every Compose root
 * under the bottom_bar view, and tapTab climbs from a title to its nearest clickable ancestor and
 * clicks it. The first test visits every tab in turn, checking the fragment, the fromBottom
 * argument and the menu button. It then checks that back asks before exiting, even after a pause
 * and resume. The second test opens side-menu items over the current tab.
 */
package app.home

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.platform.app.InstrumentationRegistry
import app.telnevik.android.R
import app.telnevik.android.ui.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.TestApp

/** From a real start against the CMS stand-in: the bottom bar, its screens, the "More" sheet, the side menu, back and exit. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")                                      // a phone's height: the whole side menu shows
class HomeNavigationTest {

    /**
     * Simple class name of the current fragment, or null when none is shown.
     */
    private fun screen() = TestApp.fragment?.javaClass?.simpleName

    /**
     * Waits until every given text is on screen; with no texts it is satisfied at once.
     */
    private fun waitFor(vararg texts: String) = TestApp.settle { texts.all { it in TestApp.texts() } }

    /** The bar's tab titles, in order. */
    private fun tabs(): List<SemanticsNode> {
        // Text nodes are collected here in the order the walks meet them: view tree first, then
        // semantics tree.
        val out = ArrayList<SemanticsNode>()
        fun views(v: View) {
            // Compose host views implement RootForTest and expose their semantics tree.
            if (v is RootForTest) {
                fun walk(n: SemanticsNode) {
                    if (n.config.getOrNull(SemanticsProperties.Text) != null) out += n
                    n.children.forEach(::walk)
                }
                // The unmerged tree keeps each Text as its own node, even inside merged
                // clickables.
                walk(v.semanticsOwner.unmergedRootSemanticsNode)
            }
            // Recursing into every ViewGroup finds Compose hosts at any depth under the bar.
            if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i))
        }
        // The !! throws if the activity has no bottom_bar view.
        views(TestApp.activity.findViewById<View>(R.id.bottom_bar)!!)
        return out
    }

    /**
     * joinToString joins a node's strings with ", "; tab titles are expected to be single strings.
     */
    private fun tabTitles() = tabs().map { it.config[SemanticsProperties.Text].joinToString() }

    private fun tapTab(title: String) {
        // The first text node equal to title; first throws if no tab has it.
        var node: SemanticsNode? = tabs().first { it.config[SemanticsProperties.Text].joinToString() == title }
        // Climbs parents until a node with OnClick; reaching the root gives null, and the !! then
        // throws.
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node.config[SemanticsActions.OnClick].action!!()
    }

    /**
     * Goes through OnBackPressedDispatcher so the activity's and fragments' registered callbacks
     * handle back.
     */
    private fun back() = (TestApp.activity as HomeActivity).onBackPressedDispatcher.onBackPressed()

    @Test
    fun eachTabOpensItsScreenTheMoreSheetTheRestAndBackAsksToExit() {
        TestApp.launch()
        TestApp.home()
        TestApp.settle { tabTitles().isNotEmpty() && "Island hopping in the Faroes" in TestApp.texts() }
        // Exact tab order, including the trailing More entry.
        assertEquals(listOf("Home", "Categories", "Tags", "Pages", "Bookmarks", "Settings", "More"), tabTitles())
        assertEquals("PostFragment", screen())                                  // the first tab: all posts

        // Each entry is a tab title, the fragment it must show and a text proving its data loaded;
        // Home comes last, so the loop ends on the first tab.
        val tabScreens = listOf(
            Triple("Categories", "CategoryFragment", "Technology"),
            Triple("Tags", "TagsListFragment", "kotlin"),
            Triple("Pages", "PageListComposeFragment", "About us"),
            Triple("Bookmarks", "BookmarkFragment", "Bookmarks"),
            Triple("Settings", "SettingsFragment", "Appearance"),
            Triple("Home", "PostFragment", "Island hopping in the Faroes"),
        )
        for ((tab, fragment, data) in tabScreens) {
            tapTab(tab)
            TestApp.settle { screen() == fragment && data in TestApp.texts() }
            // requireArguments throws if the fragment was created without arguments.
            assertTrue(TestApp.fragment!!.requireArguments().getBoolean("fromBottom"))
            assertTrue("$tab shows the menu button", "Menu" in TestApp.texts())   // the settings turn the side menu on
        }

        tapTab("More")                                                          // the rest of the menu
        TestApp.settle { screen() == "MoreBottomSheetFragment" && "Profile" in TestApp.texts() }
        assertTrue("Website" in TestApp.texts())
        TestApp.tap("Profile")
        TestApp.settle { screen() == "ProfileFragment" && "Back" in TestApp.texts() }
        // Back from Profile returns to the More sheet rather than the tab underneath.
        back()
        TestApp.settle { screen() == "MoreBottomSheetFragment" }
        TestApp.tap("Website")
        TestApp.settle { screen() == "WebViewFragment" }
        back()
        TestApp.settle { screen() == "MoreBottomSheetFragment" }

        tapTab("Home")
        TestApp.settle { screen() == "PostFragment" }
        val home = TestApp.activity as HomeActivity
        InstrumentationRegistry.getInstrumentation().run {                     // back still works after a pause
            runOnMainSync { callActivityOnPause(home); callActivityOnResume(home) }
        }
        back()
        // On the first tab, back shows the exit dialog instead of finishing.
        waitFor("Exit?", "Are you sure you want to exit the app?")
        TestApp.tap("Cancel")
        TestApp.settle { "Exit?" !in TestApp.texts() }
        // Cancel closes the dialog and keeps the activity running.
        assertFalse(home.isFinishing)
        back()
        waitFor("Exit?")
        TestApp.tap("Exit")
        TestApp.settle { home.isFinishing }
    }

    @Test
    fun theMenuButtonOpensTheSideMenuWhoseItemsOpenTheirScreens() {
        TestApp.launch()
        TestApp.home()
        // The side menu's items are hidden until Menu is tapped.
        TestApp.settle { screen() == "PostFragment" && "Menu" in TestApp.texts() }
        assertFalse("Website" in TestApp.texts())
        TestApp.tap("Menu")
        waitFor("Website", "Chat", "Switch site")
        TestApp.tap("Website")                                                  // closes the menu, opens over the tab
        TestApp.settle { screen() == "WebViewFragment" && "Chat" !in TestApp.texts() }
        back()
        TestApp.settle { screen() == "PostFragment" }
        TestApp.tap("Menu")
        waitFor("Chat")
        TestApp.tap("Chat")                                                     // the support chat: the posts, with BACK
        // Chat shows PostFragment again, now with a Back control.
        TestApp.settle { screen() == "PostFragment" && "Back" in TestApp.texts() }
    }
}
