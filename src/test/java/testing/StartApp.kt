package testing

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README "Start"): `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * Starts the CMS stand-in, launches the app's launcher Activity, waits for its first screen, prints the texts on it and
 * saves a screenshot to app/target/first-screen.png. Not a test of its own (surefire's default includes skip it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        println("CMS stand-in: " + TestApp.apiUrl)
        TestApp.launch()
        // With no condition this returns once the screen is past the splash and unchanged for a
        // second, or after 30 s.
        TestApp.settle()
        // Relative to the working directory; absoluteFile makes the printed path a full one.
        val shot = File("target/first-screen.png").absoluteFile
        TestApp.screenshot(shot)
        println("First screen: " + TestApp.activity.javaClass.simpleName + " / " + TestApp.fragment?.javaClass?.simpleName)
        TestApp.texts().forEach { println("  text: $it") }
        println("Screenshot: $shot")
    }
}
