package k1

import androidx.compose.ui.graphics.Brush

/** Stands in for R8's k1.s0_2 (a compose-ui-graphics Brush subclass; which one can't be told, so Brush). */
typealias s0_2 = Brush
