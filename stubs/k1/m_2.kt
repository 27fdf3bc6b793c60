@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package k1

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color

/** Stands in for R8's k1.m_2 (compose-ui-graphics BlendModeColorFilter): its constructor with the platform filter made. */
fun m_2(color: Long, blendMode: Int, nativeColorFilter: android.graphics.ColorFilter) =
    BlendModeColorFilter(Color(color.toULong()), BlendMode(blendMode), nativeColorFilter)
