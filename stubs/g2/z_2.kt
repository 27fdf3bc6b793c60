package g2

import androidx.compose.ui.text.TextStyle

/** Stands in for R8's g2.z_2 (compose-ui-text TextStyle). */
typealias z_2 = TextStyle
