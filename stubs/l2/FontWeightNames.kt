package l2

import androidx.compose.ui.text.font.FontWeight

/** Stands in for R8's names of compose-ui-text FontWeight.Companion values (l2.b0_2). */
val FontWeight.Companion.x get() = Normal
val FontWeight.Companion.r_2 get() = W400
val FontWeight.Companion.z get() = Bold
val FontWeight.Companion.u get() = SemiBold
val FontWeight.Companion.w get() = Light
