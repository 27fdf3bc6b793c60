// Stand-in for R8's name of Crashlytics' Logger (not on the build): the shared logger u, debug r and warning S.
package a1

import android.util.Log

class f_2 {
    fun r(message: String) = Log.d("FirebaseCrashlytics", message)

    fun S(message: String, error: Throwable?) = Log.w("FirebaseCrashlytics", message, error)

    companion object {
        @JvmField val u = f_2()
    }
}
