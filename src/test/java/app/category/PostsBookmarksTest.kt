/*
 * Exercises post lists (sort, filter, search, detail) and bookmarks through HomeActivity, and
 * talks to the server's HTTP API directly through call() to see what the app wrote there. The
 * bookmark test gets a master token, logs in over HTTP and stores the login JSON in preferences,
 * so the app starts signed in. It then compares the server's bookmark ids with taps made online
 * and offline. tapBookmarkOf finds a post's card as a clickable node holding the title and presses
 * the first other clickable inside it. The post titles are kept in fields and matched by exact
 * text.
 */
package app.category

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import testing.TestApp
import java.net.HttpURLConnection
import java.net.URL

/** Through HomeActivity against the CMS stand-in: post lists, search, sort, filter, detail, bookmarks. */
@RunWith(RobolectricTestRunner::class)
class PostsBookmarksTest {
    /**
     * Fixture titles. The bookmark steps show compose is post 101 and kotlin is 102.
     */
    private val compose = "Compose in practice"
    private val kotlin = "Kotlin coroutines for beginners"
    private val faroes = "Island hopping in the Faroes"

    @Test
    fun aCategoryListsItsPostsSortFilterSearchAndDetailChangeWhatIsShown() {
        TestApp.cms()
        TestApp.launch()
        TestApp.home()
        openTechnology()
        assertFalse(faroes in TestApp.texts())
        assertTrue(before(compose, kotlin))                  // Oldest first at the start
        assertTrue("Coroutines explained simply" in TestApp.texts())  // its excerpt without the shortcodes

        TestApp.tap("Sort")
        waitFor("Latest", "Featured", "Oldest")
        TestApp.tap("Latest")
        // Checked inside settle because the new order may arrive after a reload; both titles are
        // required first, since before() is misleading for a missing text.
        TestApp.settle { kotlin in TestApp.texts() && compose in TestApp.texts() && before(kotlin, compose) }

        TestApp.tap("Filter")
        TestApp.settle { screen() == "FilterFragment" && "Beginner" in TestApp.texts() }
        TestApp.tap("Beginner")                              // difficulty 31: the coroutines post only
        // The log is cleared right before Apply, so only list submits caused by the filter are
        // counted.
        ShadowLog.clear()
        TestApp.tap("Apply")
        TestApp.settle { screen() == "PostBlogListFragment" && kotlin in TestApp.texts() && compose !in TestApp.texts() }
        // Lets any late submit run before the log is read.
        TestApp.settle()                                     // one collector feeds the list: the first load's is gone
        val submits = ShadowLog.getLogsForTag("CustomApp").map { it.msg }.filter { it.startsWith("submit Data") }
        // distinct() must leave exactly "submit Data called refresh"; any other "submit Data"
        // message logged under CustomApp after Apply fails the test.
        assertEquals(listOf("submit Data called refresh"), submits.distinct())

        TestApp.tap(kotlin)
        TestApp.settle { screen() == "PostDetailFragment" && "A coroutine suspends instead of blocking." in TestApp.texts() }
        TestApp.tap("Back")
        TestApp.settle { screen() == "PostBlogListFragment" }

        TestApp.tap("Search")
        TestApp.settle { screen() == "SearchFragment" }
        // The lower-case query must still find the title with "Faroes".
        TestApp.type("faroes")
        TestApp.tap("Search")
        TestApp.settle { screen() == "PostBlogListFragment" && faroes in TestApp.texts() }
        assertFalse(kotlin in TestApp.texts() || compose in TestApp.texts())
    }

    @Test
    fun bookmarksAreAddedAndRemovedOnTheServerAndOfflineEditsAreReplayed() {
        TestApp.cms()
        // Reads access_token from GET master-token, sent with the client secret header; the login
        // below needs it.
        val master = call("GET", "master-token", mapOf("AmsClientSecret" to "telnevik-secret"))["access_token"].asString
        val login = call("POST", "login", mapOf("AmsMasterToken" to master),
            """{"email_address":"mira@telnevik.example","password":"secret123"}""")
        // Builds the Authorization value as "<token_type> <access_token>", the form the bookmarks
        // endpoint is called with.
        val auth = login["token_type"].asString + " " + login["access_token"].asString
        // commit() writes synchronously, so the stored login is in place before launch reads it.
        TestApp.prefs().edit().putBoolean("isLoggedIn", true).putString("login_data", login.toString()).commit()
        // The server's bookmarked ids as a set, so order does not matter; it asks for 20 at most.
        fun server() = call("GET", "bookmarks?limit=20", mapOf("AmsMasterToken" to master, "Authorization" to auth))
            .getAsJsonArray("listposts").map { it.asJsonObject["id"].asString }.toSet()

        TestApp.launch()
        TestApp.home()
        openTechnology()
        tapBookmarkOf(compose)
        // Tapping compose adds 101, and 102 is already bookmarked on the server, so the set
        // becomes {101, 102}.
        TestApp.settle { server() == setOf("101", "102") }

        TestApp.tap("Bookmarks")
        TestApp.settle { screen() == "BookmarkFragment" && compose in TestApp.texts() && kotlin in TestApp.texts() }
        assertFalse(faroes in TestApp.texts())
        tapBookmarkOf(compose)                              // remove
        // Removing compose leaves only 102.
        TestApp.settle { server() == setOf("102") }

        TestApp.launch(online = false)                      // offline: the posts from the device's cache
        TestApp.home()
        TestApp.settle { compose in TestApp.texts() && kotlin in TestApp.texts() } // not only the bookmarked one
        TestApp.tap("Bookmarks")
        TestApp.settle { screen() == "BookmarkFragment" && kotlin in TestApp.texts() }
        tapBookmarkOf(kotlin)                               // remove, kept on the device
        // The offline removal is kept in the "bookmarks" preference as "102":false, while the
        // server still holds 102.
        TestApp.settle { TestApp.prefs().getString("bookmarks", "")!!.contains("\"102\":false") }
        assertEquals(setOf("102"), server())
        TestApp.launch()                                    // back online, the next start sends it
        TestApp.settle { server().isEmpty() }
    }

    private fun screen() = TestApp.fragment?.javaClass?.simpleName

    private fun waitFor(vararg texts: String) = TestApp.settle { texts.all { it in TestApp.texts() } }

    /**
     * indexOf gives -1 for a missing text, so a missing a always counts as before b; callers check
     * presence first.
     */
    private fun before(a: String, b: String) = TestApp.texts().indexOf(a) < TestApp.texts().indexOf(b)

    private fun openTechnology() {
        TestApp.tap("Categories")
        waitFor("Technology")
        TestApp.tap("Technology")
        // Waits for the list fragment and both Technology posts, which every caller then relies
        // on.
        TestApp.settle { screen() == "PostBlogListFragment" && compose in TestApp.texts() && kotlin in TestApp.texts() }
    }

    /**
     * Minimal HTTP client for the server at TestApp.apiUrl plus path; it returns the response
     * parsed as a JSON object.
     */
    private fun call(method: String, path: String, headers: Map<String, String>, body: String? = null): JsonObject {
        val http = URL(TestApp.apiUrl + path).openConnection() as HttpURLConnection
        http.requestMethod = method
        // Each map entry becomes a request header.
        headers.forEach(http::setRequestProperty)
        // doOutput must be set before the output stream is opened; a body is always sent as JSON.
        if (body != null) {
            http.doOutput = true
            http.setRequestProperty("Content-Type", "application/json")
            http.outputStream.use { it.write(body.toByteArray()) }
        }
        // Reading inputStream performs the request; an error status makes HttpURLConnection throw,
        // and a non-object reply makes asJsonObject throw.
        return JsonParser.parseString(http.inputStream.bufferedReader().readText()).asJsonObject
    }

    /**
     * True if this node or any descendant has a Text entry exactly equal to text.
     */
    private fun holds(n: SemanticsNode, text: String): Boolean =
        n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || n.children.any { holds(it, text) }

    /**
     * Clickable nodes of the subtree in pre-order, with the node itself first when it is
     * clickable.
     */
    private fun clickables(n: SemanticsNode): List<SemanticsNode> =
        (if (n.config.getOrNull(SemanticsActions.OnClick) != null) listOf(n) else emptyList()) + n.children.flatMap(::clickables)

    /** Presses the bookmark icon (the clickable without text inside the card) of the post [title]. */
    private fun tapBookmarkOf(title: String) {
        // The card is the first clickable node whose subtree holds the title.
        val card = TestApp.nodes().first { it.config.getOrNull(SemanticsActions.OnClick) != null && holds(it, title) }
        // Skipping the card itself, the first nested clickable in pre-order is taken as the
        // bookmark icon, so another clickable placed earlier in the card would be pressed instead.
        val icon = clickables(card).first { it != card }
        // Invokes the click lambda directly; the !! throws if it has none.
        icon.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
