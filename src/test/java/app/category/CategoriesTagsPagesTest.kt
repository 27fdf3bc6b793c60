/*
 * Drives HomeActivity under Robolectric through the category tree, tag list, page tree and their
 * search screens, first online and then with the network switched off. Each test launches, goes
 * home and then taps controls by their visible text. screen() names the current fragment and
 * waitFor blocks until given texts appear, so the assertions are about what the user sees.
 * Category rows open their children through a separate unlabeled arrow, which tapArrowBeside finds
 * by geometry. The checks rely on the fixed fixture names (News, Technology, Travel, About us and
 * so on).
 */
package app.category

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.telnevik.android.ui.activities.HomeActivity
import app.ui.common.StateViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestApp

/** Through HomeActivity against the CMS stand-in: categories, tags and pages, category and tag search, online and offline. */
@RunWith(RobolectricTestRunner::class)
class CategoriesTagsPagesTest {

    /**
     * Simple class name of TestApp.fragment, or null when none is shown; tests compare it with
     * fragment names as strings, so renaming a fragment class breaks them.
     */
    private fun screen() = TestApp.fragment?.javaClass?.simpleName

    /**
     * Hands settle a check that every given text is among TestApp.texts(); with no arguments the
     * check is true at once, because all on an empty array is true.
     */
    private fun waitFor(vararg texts: String) = TestApp.settle { texts.all { it in TestApp.texts() } }

    @Test
    fun categoriesShowTheTreeOpenChildrenAndPostsAndWorkOfflineFromTheCache() {
        TestApp.launch()
        TestApp.home()
        TestApp.tap("Categories")
        waitFor("News", "Technology", "Travel")
        assertFalse("World" in TestApp.texts())      // level 1: under News, not at the root

        tapArrowBeside("Technology")                   // a category with children opens them
        waitFor("Mobile")
        // Opening a child level stays inside CategoryFragment instead of moving to another screen.
        assertEquals("CategoryFragment", screen())
        tapArrowBeside("Mobile")
        waitFor("Android")
        TestApp.tap("Android")                         // a leaf opens its posts
        TestApp.settle { screen() == "PostBlogListFragment" }

        TestApp.online(false)                          // offline: the same tree from the Room cache
        TestApp.tap("Pages")
        TestApp.settle { screen() == "PageListComposeFragment" }
        TestApp.tap("Categories")
        waitFor("News", "Technology", "Travel")
        // Offline, the children come only from what the earlier online visit stored.
        tapArrowBeside("News")
        waitFor("World")
        // Back from the News level returns to the root rows.
        TestApp.activity.onBackPressed()
        waitFor("News", "Technology", "Travel")

        TestApp.tap("Search")                          // search mode filters the stored categories
        TestApp.settle { screen() == "SearchFragment" }
        // "tra" matches Travel but no other root name, so News must disappear from the results.
        TestApp.type("tra")
        TestApp.tap("Search")
        waitFor("Travel")
        assertEquals("CategoryFragment", screen())
        assertFalse("News" in TestApp.texts())
        TestApp.online(true)                           // the network back: the results stay
        // Sets the shared StateViewModel's hasError to true, as a failed request would, to check
        // that the search results survive an error signal.
        ViewModelProvider(TestApp.activity as HomeActivity)[StateViewModel::class.java].hasError.value = true
        TestApp.settle()
        assertTrue("Travel" in TestApp.texts() && "News" !in TestApp.texts())
    }

    @Test
    fun tagsAreListedSearchNarrowsThemAndATagOpensItsPosts() {
        TestApp.launch()
        TestApp.home()
        openTags()
        waitFor("kotlin", "compose", "islands", "science")
        TestApp.tap("Search")
        TestApp.settle { screen() == "TagListSearchFragment" }
        // Of the four tags, only "islands" contains "is", so kotlin and science must vanish.
        TestApp.type("is")
        TestApp.tap("Search")
        waitFor("islands")
        // Submitting the search returns to TagsListFragment with the narrowed list.
        assertEquals("TagsListFragment", screen())
        assertFalse(TestApp.texts().any { it == "kotlin" || it == "science" })
        TestApp.tap("islands")
        TestApp.settle { screen() == "PostBlogListFragment" }
    }

    @Test
    fun pagesShowTheTreeAndTheirContentAlsoOfflineAfterOneVisit() {
        TestApp.launch()
        TestApp.home()
        TestApp.tap("Pages")
        waitFor("About us", "Contact")
        assertFalse("Our team" in TestApp.texts())
        assertFalse("Draft page" in TestApp.texts())   // only published pages
        // Taps the first ">" on screen, which belongs to the About us row.
        TestApp.tap(">")                               // About us has a sub-page
        waitFor("Our team")
        TestApp.tap(">")                               // ...which has its own
        waitFor("Editors")
        TestApp.recreate()                             // turned: each level keeps its own pages
        TestApp.settle()
        TestApp.activity.onBackPressed()
        // Back from the Editors level must show Our team again, proving the parent level kept its
        // own list after recreation.
        TestApp.settle { "Our team" in TestApp.texts() && "Editors" !in TestApp.texts() }
        TestApp.tap("Our team")
        waitFor("Mira edits, Jonas travels.")
        assertEquals("PageDetailFragment", screen())
        TestApp.tap("Back")
        TestApp.settle { screen() == "PageListComposeFragment" }

        // Offline, the page list and the About us content come from the earlier online visit.
        TestApp.online(false)
        TestApp.tap("Categories")
        TestApp.settle { screen() == "CategoryFragment" }
        // Leaving Pages and coming back forces the list to load again while offline.
        TestApp.tap("Pages")
        waitFor("About us", "Contact")
        TestApp.tap("About us")
        waitFor("About Telnevik", "A small newsroom writing about technology and travel.")
        // The page title stays visible next to its content.
        assertTrue(TestApp.texts().contains("About us"))
    }

    private fun openTags() {
        TestApp.tap("Tags")
        TestApp.settle { screen() == "TagsListFragment" }
    }

    /**
     * True if this node or any descendant carries Text; it excludes clickable rows whose label
     * sits in a child node.
     */
    private fun hasText(n: SemanticsNode): Boolean =
        n.config.getOrNull(SemanticsProperties.Text) != null || n.children.any(::hasText)

    /** Presses the arrow (a clickable node without text) on the row of the category [title]. */
    private fun tapArrowBeside(title: String) {
        // All semantics nodes on screen; both searches below use first, which throws
        // NoSuchElementException when nothing matches.
        val all = TestApp.nodes()
        // The window bounds of the title's text node give the row's vertical band.
        val row = all.first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == title } == true }.boundsInWindow
        // An arrow is a clickable node with no text anywhere in its subtree whose centre y lies
        // between the title's top and bottom. If two such nodes share the row, the one earlier in
        // nodes() order is pressed.
        val arrow = all.first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && !hasText(n) &&
                n.boundsInWindow.center.y in row.top..row.bottom
        }
        // Runs the OnClick lambda directly instead of a touch; the !! throws if the action has no
        // lambda.
        arrow.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
