@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package k1

import androidx.annotation.RequiresApi
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toAndroidBlendMode
import androidx.compose.ui.graphics.toArgb

/** Stands in for R8's k1.n_2 (compose-ui-graphics BlendModeColorFilterHelper, API 29+): `a.a` makes the platform filter. */
object n_2 {
    object a {
        @RequiresApi(29)
        fun a(color: Long, blendMode: Int) =
            android.graphics.BlendModeColorFilter(Color(color.toULong()).toArgb(), BlendMode(blendMode).toAndroidBlendMode())
    }
}
