// Stand-ins for R8's names of Crashlytics internals (not on the build): report coordinator m0_2, report y_2, executors o0_2.
package pc

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class m0_2

class y_2(private val file: File, private val sessionId: String) {
    fun b(): File = file
    fun c(): String = sessionId
}

object o0_2 {
    @JvmField val a: ExecutorService = Executors.newSingleThreadExecutor()
}
