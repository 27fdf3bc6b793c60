// Stand-in for R8's name of a Crashlytics analytics listener interface (not on the build).
package nc

import android.os.Bundle

interface a_2 {
    fun k0(bundle: Bundle)
}
