package app.theme

import androidx.compose.ui.graphics.Color
import app.ui.common.AppColors
import app.ui.common.LoginResultHolder.ThemeMode

/** A settings colour ("#RRGGBB", the app_data of a colour object) as a Compose colour. */
fun colorOf(appData: String) = Color(android.graphics.Color.parseColor(appData))

/** A settings background colour; the dark theme keeps its own background. */
fun backgroundColorOf(appData: String) =
    if (AppColors.currentTheme == ThemeMode.DARK) defaultBackgroundColor() else colorOf(appData)

/** The screens' background in the current theme. */
fun defaultBackgroundColor() = AppColors.surfaceColor()
