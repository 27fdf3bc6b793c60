@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package k1

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.toPorterDuffMode

/** Stands in for R8's k1.a_2 (compose-ui-graphics AndroidBlendMode): `b` is toPorterDuffMode of a BlendMode value (5 is SrcIn). */
object a_2 {
    fun b(blendMode: Int) = BlendMode(blendMode).toPorterDuffMode()
}
