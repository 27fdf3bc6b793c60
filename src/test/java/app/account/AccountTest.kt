/*
 * Robolectric tests that drive HomeActivity's profile and login screens through their Compose
 * semantics, against the server that TestApp.cms prepares. Each test opens the profile by
 * reflection. It then presses buttons and types into fields, found by their shown text, and waits
 * with TestApp.settle after each step. It checks toasts, the shared preferences and, once, the
 * server's own copy of the profile. The helpers search every visible window with the top one
 * first, so a dialog's button wins over the same text beneath it.
 */
package app.account

import androidx.compose.ui.node.RootForTest
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import app.config.AppConfig
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.TestApp
import java.net.HttpURLConnection
import java.net.URL

/** Through HomeActivity against the CMS stand-in: login, profile, edit, change password, logout, delete. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    @Test
    fun loginEditProfileChangePasswordAndLogout() {
        start()
        assertTrue("Guest" in TestApp.texts())                         // a guest sees the login row
        assertFalse("Log out" in TestApp.texts())

        // The failed attempt leaves the password step on screen, so the retry below only retypes
        // the password.
        logIn("mira@telnevik.example", "wrong-password")               // refused: the server's message, no login
        TestApp.settle { ShadowToast.getTextOfLatestToast() == "These credentials do not match our records." }
        assertFalse(TestApp.prefs().getBoolean("isLoggedIn", false))
        type("Password", "secret123")
        press("Log in")
        TestApp.settle { screen() == "ProfileFragment" && "Mira Holt" in TestApp.texts() }
        assertTrue("mira@telnevik.example" in TestApp.texts())
        assertTrue(TestApp.prefs().getBoolean("isLoggedIn", false))

        press("Edit profile")                                            // prefilled; saved to the server and shown
        TestApp.settle { "Mira" in TestApp.texts() }
        type("First name", "Mirela")
        press("Save")
        TestApp.settle { screen() == "ProfileFragment" && "Mirela Holt" in TestApp.texts() }
        // Checking the server, not just the screen, catches a change that was only shown locally.
        assertEquals("Mirela", serverProfile().get("first_name").asString)

        press("Change password")                                         // the view's own rules, then the server
        type("Current password", "secret123")
        type("New password", "newpass99")
        type("Confirm new password", "other-pass")
        press("Save")
        // Only the confirmation is retyped here, and the other two fields keep their text.
        TestApp.settle { "The passwords do not match" in TestApp.texts() }
        type("Confirm new password", "newpass99")
        press("Save")
        TestApp.settle { screen() == "ProfileFragment" }
        assertEquals("Password changed successfully.", ShadowToast.getTextOfLatestToast())

        askedFirst("Log out", "Are you sure you want to log out?", "Log out")
        assertFalse(TestApp.prefs().contains("isLoggedIn"))
        assertFalse(TestApp.prefs().contains("login_data"))

        logIn("mira@telnevik.example", "newpass99")                      // the new password works
        TestApp.settle { screen() == "ProfileFragment" && "Mirela Holt" in TestApp.texts() }
    }

    @Test
    fun deleteAsksFirstThenRemovesTheUserOnTheServerAndAnEmptyEmailIsRefused() {
        start()
        logIn("mira@telnevik.example", "secret123")
        TestApp.settle { screen() == "ProfileFragment" && "Mira Holt" in TestApp.texts() }

        askedFirst("Delete account", "Your account and all its data will be deleted. This cannot be undone.", "Delete")
        assertFalse(TestApp.prefs().contains("isLoggedIn"))
        assertFalse(TestApp.prefs().contains("user_profile_data"))

        press("Log in")
        press("Continue")                                                 // nothing typed: the server refuses it
        TestApp.settle { ShadowToast.getTextOfLatestToast() == "The email address field is required." }
        // Neither following step may appear after the refusal: the flow stays on the email step.
        assertFalse("Sign up" in TestApp.texts() || "Forgot password?" in TestApp.texts())
        type("Email", "mira@telnevik.example")                            // the email is unknown now: sign-up step
        press("Continue")
        TestApp.settle { "Sign up" in TestApp.texts() }
    }

    private fun start() {
        TestApp.cms()
        TestApp.launch()
        // Opens the profile as its bottom-bar item does (ProfileFragment and showFragment looked up by name).
        val home = TestApp.home()
        // The class and the method are looked up by name, so renaming either fails only at run
        // time with a reflection exception.
        val profile = Class.forName("app.category.ProfileFragment").getDeclaredConstructor().newInstance() as Fragment
        home.javaClass.getMethod("showFragment", Fragment::class.java).invoke(home, profile)
        // The guest profile is ready once its Log in row shows, and logIn presses that row next.
        TestApp.settle { screen() == "ProfileFragment" && "Log in" in TestApp.texts() }
    }

    private fun logIn(email: String, password: String) {
        press("Log in")
        TestApp.settle { screen() == "LoginFragment" }
        type("Email", email)
        press("Continue")
        // The password step is recognised by its Forgot password? link; an unknown email leads to
        // Sign up instead, as the delete test checks.
        TestApp.settle { "Forgot password?" in TestApp.texts() }
        type("Password", password)
        press("Log in")
    }

    private fun screen() = TestApp.fragment?.javaClass?.simpleName

    /** Presses [button], which asks [question] first: Cancel keeps the login, [confirm] goes on to the guest profile. */
    private fun askedFirst(button: String, question: String, confirm: String) {
        press(button)
        TestApp.settle { question in TestApp.texts() }
        press("Cancel")
        TestApp.settle { question !in TestApp.texts() }
        // Cancel must keep the login before the second press goes on to confirm.
        assertTrue(TestApp.prefs().getBoolean("isLoggedIn", false))
        press(button)
        TestApp.settle { question in TestApp.texts() }
        press(confirm)
        TestApp.settle { "Guest" in TestApp.texts() }
    }

    private fun nodes(): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        fun views(v: View) {
            // Hidden views and all their children are skipped, so nodes of an invisible screen are
            // never matched.
            if (v.visibility != View.VISIBLE) return
            if (v is RootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i))
        }
        TestApp.roots().reversed().forEach(::views)                       // the top window (a sheet) first
        return out
    }

    /**
     * Gathers the text of a node and all its descendants, which is how type finds a field's label.
     */
    private fun texts(n: SemanticsNode): List<String> =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap(::texts)

    /** Clicks the Compose node (or its clickable ancestor) showing [text]. */
    private fun press(text: String) {
        fun clickable(node: SemanticsNode): SemanticsNode? {             // a heading showing the same text is passed over
            var n: SemanticsNode? = node
            // Walks up parents until one has OnClick. Reaching past the root gives null, and such
            // a match is skipped.
            while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
            return n
        }
        // The result is the first text match, in window order, that has a clickable ancestor.
        val target = nodes().filter { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            .firstNotNullOfOrNull(::clickable) ?: throw AssertionError("no clickable \"$text\": ${TestApp.texts()}")
        // The semantics action is invoked directly, without touch input, and settling afterwards
        // lets the click's effects run.
        target.config[SemanticsActions.OnClick].action!!.invoke()
        TestApp.settle()
    }

    /** Types into the text field labelled [label]. */
    private fun type(label: String, text: String) {
        // Takes the first node that has SetText and whose subtree contains the label; first throws
        // NoSuchElementException when none matches.
        val field = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null && label in texts(it) }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        // Waits for the typed text to show. Password fields are exempt by matching "assword",
        // which covers both capitalisations, since their text may not show as typed.
        TestApp.settle { text in TestApp.texts() || label.contains("assword") }
    }

    /** The stored user's profile as the server has it now. */
    private fun serverProfile() = (URL(TestApp.apiUrl + "user/profile").openConnection() as HttpURLConnection).run {
        // Reads the token that the app stored in login_data, so this is called only while logged
        // in.
        val login = JsonParser.parseString(TestApp.prefs().getString("login_data", null)).asJsonObject
        setRequestProperty("AmsMasterToken", AppConfig.masterToken)
        setRequestProperty("Authorization", "${login["token_type"].asString} ${login["access_token"].asString}")
        // A blocking read on the test thread; the profile sits under the response's user key.
        JsonParser.parseString(inputStream.reader().readText()).asJsonObject.getAsJsonObject("user")
    }
}
