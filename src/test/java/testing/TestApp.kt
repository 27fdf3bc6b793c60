package testing

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.telnevik.android.R
import app.telnevik.android.network.APIData
import cms.CmsServer
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import utils.AMSUtils
import java.io.File
import java.net.URI
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Runs the app as a phone would, under Robolectric, against the CMS stand-in:
 * `TestApp.launch()` starts the launcher Activity, `settle()` runs the main looper (and waits for the network calls on
 * IO threads) until the screen holds still, `texts()`/`tap(text)` read and press what the screen shows (views and
 * Compose), `activity` follows every Activity the app starts, `home()` waits for HomeActivity. (App screens are
 * named here by class name only: the test kit has no compile-time reference to them.)
 */
object TestApp {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** The stand-in's API base URL: started once per sandbox, since ComponentFactory reads the URL once. */
    val apiUrl: String by lazy { CmsServer.start() }

    private var dataFor: Application? = null

    /**
     * Restarts the stand-in on its port from [json] (the default data when null): tokens, users, bookmarks anew. The
     * first launch() of a test does this itself with the default data unless the test called cms/cmsWith before.
     */
    fun cms(json: String? = null) {
        // Keeps apiUrl's port, because the app holds on to the URL it read once.
        CmsServer.start(URI(apiUrl).port, json ?: defaultData())
        dataFor = app
    }

    /** Restarts the stand-in from the default data with changes, e.g. "settings.general.enable_offline_mode" to 0. */
    fun cmsWith(vararg changes: Pair<String, Any>) {
        // Always starts from the default data, so changes from an earlier cmsWith do not carry
        // over.
        val root = JsonParser.parseString(defaultData()).asJsonObject
        for ((path, value) in changes) {
            val keys = path.split(".")
            // Every key but the last names a nested object, so "a.b.c" to 0 sets root.a.b.c = 0. A
            // missing middle key gives null and throws a NullPointerException.
            keys.dropLast(1).fold(root) { node, key -> node.getAsJsonObject(key) }.add(keys.last(), Gson().toJsonTree(value))
        }
        cms(root.toString())
    }

    /**
     * The classpath copy is tried first, then the source tree from the module or its parent. If
     * neither exists, first throws NoSuchElementException.
     */
    private fun defaultData(): String = TestApp::class.java.getResource("/cms/cms-data.json")?.readText()
        ?: listOf("stubs/cms/cms-data.json", "../stubs/cms/cms-data.json").map(::File).first { it.exists() }.readText()

    /** Wi-Fi on, or no usable transport (the app counts only Wi-Fi and cellular). */
    fun online(on: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // With no transport added, the capabilities have none, which the app counts as offline.
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, caps)
    }

    /**
     * One controller per started Activity, in start order. Finished ones stay in the list so that
     * activity can fall back on the last one.
     */
    private val controllers = ArrayList<ActivityController<out Activity>>()

    /** Every Intent the app started for something outside itself (browser, Play, mail...). */
    val otherIntents = ArrayList<Intent>()

    /**
     * A cold start: the process's static state as a new process has it, AppConfig pointed at the stand-in, the network
     * [online] or not, then the manifest's launcher Activity with [extras]. Stored preferences stay (a test's own).
     */
    fun launch(online: Boolean = true, extras: Bundle? = null): Activity {
        // Runs once per Application, so a cms() or cmsWith() call made earlier in the same test is
        // kept.
        if (dataFor !== app) cms()
        // Done before the Activity starts, so its first composition gets scheduled.
        restartComposeDispatcher()
        // AppConfig, AMSUtils and APIData outlive a test's Application in this process, so they
        // are reset here to a new process's values.
        AppConfig.environment = "local"
        AppConfig.customApiUrl = apiUrl
        AppConfig.adminApiUrl = apiUrl + "admin/"
        AppConfig.appUrl = apiUrl.removeSuffix("api/")
        AppConfig.clientId = AppConfig.defaultClientId
        AppConfig.clientSecret = AppConfig.defaultClientSecret
        AppConfig.masterToken = ""
        AppConfig.isAmsConfigured = false
        AMSUtils.initialized = false
        APIData.instance = APIData()
        // Drops the previous test's Activities so that activity never returns one of them.
        controllers.clear()
        otherIntents.clear()
        online(online)
        // Throws if the manifest declares no launcher Activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        extras?.let(intent::putExtras)
        start(intent)
        return activity
    }

    /**
     * Compose's main dispatcher is made once per process and keeps "a frame / a handler run is scheduled" flags; the
     * reset between tests drops those queued callbacks, so a later test would never recompose. Clears the flags and
     * schedules the dispatcher anew (whatever work it still holds then runs).
     */
    fun restartComposeDispatcher() {
        // Main is a CoroutineContext, and its interceptor element is the dispatcher itself.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch"))
            // These fields are private; if they are renamed, getDeclaredField throws
            // NoSuchFieldException.
            AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
        // An empty task makes the dispatcher schedule itself again now that its flags are clear.
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }

    /** The Activity on top (the last one started that is not finishing). */
    val activity: Activity
        get() = controllers.lastOrNull { !it.get().isFinishing }?.get() ?: controllers.last().get()

    /** The top Activity destroyed and created again from its saved state, as on a configuration change. */
    fun recreate() {
        // Throws NoSuchElementException when every Activity is finishing.
        val old = controllers.last { !it.get().isFinishing }
        val state = Bundle()
        // Same order as the system uses: pause, stop, save state, then destroy.
        old.pause().stop().saveInstanceState(state).destroy()
        // The same class and Intent are built again from the saved state, and the new controller
        // keeps the old one's place in the stack.
        controllers[controllers.indexOf(old)] = Robolectric.buildActivity(old.get().javaClass, old.get().intent).setup(state)
    }

    /** The top Activity stopped while [meanwhile] runs (the app in the background), then started again. */
    fun inBackground(meanwhile: () -> Unit) {
        val top = controllers.last { !it.get().isFinishing }
        top.pause().stop()
        meanwhile()
        top.start().resume()
    }

    /** Settles until HomeActivity is on top and returns it (cast it: `TestApp.home() as HomeActivity`). */
    fun home(): Activity {
        // Throws an AssertionError after 30 s if HomeActivity never comes on top.
        settle { activity.javaClass.simpleName == "HomeActivity" }
        return activity
    }

    /** The fragment on top in the current Activity's R.id.container. */
    val fragment: Fragment?
        get() = (activity as? FragmentActivity)?.supportFragmentManager?.findFragmentById(R.id.container)

    /** What is on top: the top fragment's class name in R.id.container, else the Activity's (e.g. "HomeActivity"). */
    val screen: String
        get() = fragment?.javaClass?.simpleName ?: activity.javaClass.simpleName

    private fun start(intent: Intent) {
        // The old top is paused before the new Activity is created, and stopped only after the new
        // one is set up, as in a real switch.
        controllers.lastOrNull()?.let { if (state(it) == Lifecycle.State.RESUMED) it.pause() }
        // Needs an explicit component; if component is null, !! throws.
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val started = Robolectric.buildActivity(type, intent).setup()
        // The new controller is not in the list yet, so it stays resumed while every older started
        // one is stopped.
        controllers.filter { state(it).isAtLeast(Lifecycle.State.STARTED) }.forEach { it.stop() }
        controllers += started
    }

    /**
     * An Activity that is not a LifecycleOwner counts as CREATED, so it is never paused or
     * stopped, only destroyed.
     */
    private fun state(controller: ActivityController<out Activity>) =
        (controller.get() as? LifecycleOwner)?.lifecycle?.currentState ?: Lifecycle.State.CREATED

    /** Starts the Activities the app asked for and ends the ones that finished, as the system would. */
    private fun follow() {
        while (true) {
            // Each call pops one Intent; null means none are left.
            val next = shadowOf(app).nextStartedActivity ?: break
            // Intents for other packages are recorded, not started.
            if (next.component?.packageName == app.packageName) start(next) else otherIntents += next
        }
        // Each finishing Activity is taken through its remaining steps, and those already
        // DESTROYED are skipped so none is destroyed twice.
        for (finished in controllers.filter { it.get().isFinishing && state(it) != Lifecycle.State.DESTROYED }) {
            if (state(finished) == Lifecycle.State.RESUMED) finished.pause()
            if (state(finished) == Lifecycle.State.STARTED) finished.stop()
            finished.destroy()
        }
    }

    /**
     * Runs the main looper (100 ms of its clock a step, so delayed work comes due) and follows started Activities,
     * until [until] holds, or, without it, until the screen is past the splash and unchanged for a second.
     */
    fun settle(timeoutMs: Long = 30_000, until: (() -> Boolean)? = null) {
        // The timeout is measured in real time, not looper time.
        val end = System.currentTimeMillis() + timeoutMs
        var last = ""
        var since = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            follow()
            if (until != null) {
                if (until()) return
            } else {
                // Activity, fragment and texts together make the screen's signature; any change
                // restarts the one-second wait.
                val now = "${activity.javaClass.name} ${fragment?.javaClass?.name} ${texts()}"
                // Still means the same signature for over 1000 ms of real time while the top
                // fragment is not SplashFragment.
                if (now != last) {
                    last = now
                    since = System.currentTimeMillis()
                } else if (System.currentTimeMillis() - since > 1000 && fragment?.javaClass?.simpleName != "SplashFragment") return
            }
            // A real pause, so network calls on IO threads can finish between steps.
            Thread.sleep(20)
        }
        // Only a settle with a condition fails on timeout; a plain settle just returns.
        if (until != null) throw AssertionError("timed out on ${activity.javaClass.simpleName} " +
            "(${fragment?.javaClass?.simpleName}) showing ${texts()}")
    }

    /** The windows of the current Activity (its own and its dialogs, sheets), bottom first. */
    fun roots(): List<View> {
        // mViews holds the root view of every added window in the order they were added. It is
        // private, so it is read by reflection.
        val views = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val all = views.get(WindowManagerGlobal.getInstance()) as List<View>
        // Keeps the visible windows of the current Activity: its decor view, or any window whose
        // context unwraps to it, such as a dialog.
        return all.filter { it.visibility == View.VISIBLE && (it === activity.window.decorView || owner(it.context) === activity) }
    }

    /**
     * Unwraps ContextWrappers until it reaches an Activity; returns null if the chain holds none.
     */
    private fun owner(context: Context?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> owner(context.baseContext)
        else -> null
    }

    /** The texts the screen shows, in view order (TextViews and Compose text). */
    fun texts(): List<String> = roots().flatMap { shown(it) }.map { it.second }

    /**
     * Each text is paired with the View or SemanticsNode that shows it, so tap() can climb to a
     * clickable owner. Subtrees that are not VISIBLE are skipped.
     */
    private fun shown(view: View): List<Pair<Any, String>> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val out = ArrayList<Pair<Any, String>>()
        if (view is TextView && !view.text.isNullOrEmpty()) out += view to view.text.toString()
        if (view is RootForTest) {
            // a changed Compose list is laid out at the next draw, which nothing asks for here: lay it out now
            view.measureAndLayoutForTest()
            fun walk(node: SemanticsNode) {
                // The unmerged tree keeps each node's own text, and one node may give several
                // strings.
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += node to it.text }
                node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += node to it.text }
                node.children.forEach(::walk)
            }
            walk(view.semanticsOwner.unmergedRootSemanticsNode)
        }
        // Children are taken in index order, which gives view order.
        if (view is ViewGroup) for (i in 0 until view.childCount) out += shown(view.getChildAt(i))
        return out
    }

    /** The Compose nodes of the screen's windows (bottom first), depth first. */
    fun nodes(): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun views(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is RootForTest) {
                fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
                walk(v.semanticsOwner.unmergedRootSemanticsNode)
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i))
        }
        roots().forEach(::views)
        return out
    }

    /** Types [text] into the first text field on screen and waits until it shows. */
    fun type(text: String) {
        // Throws NoSuchElementException when no node accepts SetText.
        val field = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        // Waits until the typed text shows, with an AssertionError after 30 s.
        settle { text in texts() }
    }

    /** Presses what shows [text] (the nearest clickable view or Compose node holding it, once shown); the top window first. */
    fun tap(text: String) {
        // Searches the top window first; within a window, the first match in view order wins.
        fun find() = roots().reversed().firstNotNullOfOrNull { root -> shown(root).firstOrNull { it.second == text } }
        // Waits five seconds, then the error lists the texts that are on screen.
        try { settle(5_000) { find() != null } } catch (e: AssertionError) { throw AssertionError("no \"$text\" on screen: ${texts()}") }
        val hit = find()!!
        when (val target = hit.first) {
            is View -> {
                var v: View? = target
                // Climbs to the nearest clickable ancestor, and clicks the view itself if there is
                // none.
                while (v != null && !v.isClickable) v = v.parent as? View
                (v ?: target).performClick()
            }
            is SemanticsNode -> {
                var n: SemanticsNode? = target
                // In the unmerged tree, the click action can sit on an ancestor of the text node.
                while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
                n?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
                    ?: throw AssertionError("\"$text\" is not clickable")
            }
        }
    }

    /** Draws the current Activity's windows into a PNG (needs @GraphicsMode(NATIVE) to hold pixels). */
    fun screenshot(file: File) {
        val decor = activity.window.decorView
        // A decor view that is not laid out has width or height 0, and createBitmap throws
        // IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Bottom window first, so dialogs and sheets are drawn over the Activity.
        roots().forEach { it.draw(canvas) }
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality value 100 is ignored.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The app's own preferences file ("CMS_SHARED_PREFERENCES"). */
    fun prefs() = app.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
}
