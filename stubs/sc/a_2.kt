// Stand-in for R8's name of a Crashlytics JSON report parser (not on the build).
package sc

import android.util.JsonReader
import java.io.IOException

class a_2 {
    interface a_3 {
        @Throws(IOException::class)
        fun c(jsonReader: JsonReader): Any?
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun b(jsonReader: JsonReader): Any? {
            // Skips the value and gives null rather than parsing it.
            jsonReader.skipValue()
            return null
        }
    }
}
