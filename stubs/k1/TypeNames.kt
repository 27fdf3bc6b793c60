package k1

import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape

/** Stands in for R8's names of compose-ui-graphics types: k1.u0_2 Shape, k1.p_2 Brush, k1.w_2 ColorFilter, k1.m_2 BlendModeColorFilter. */
typealias u0_2 = Shape
typealias p_2 = Brush
typealias w_2 = ColorFilter
typealias m_2 = BlendModeColorFilter
