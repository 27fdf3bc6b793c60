/*
 * Font settings: every family property points to the same Axiforma family with Normal and Bold
 * weights, while the default size and font resource id are mutable.
 */
package app.ui.common

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.telnevik.android.R

object AppFonts {

    val axiformaFamily = FontFamily(
        Font(R.font.axiforma_regular, FontWeight.Normal),
        Font(R.font.axiforma_bold, FontWeight.Bold)
    )

    val primaryFontFamily = axiformaFamily

    val secondaryFontFamily = primaryFontFamily

    val tertiaryFontFamily = secondaryFontFamily
    var defaultFontSize = 12f
    var defaultFontResId = R.font.axiforma_regular
    val defaultFontFamily get() = secondaryFontFamily
    val fontFamily = primaryFontFamily
    val dialogFontFamily = primaryFontFamily


}
