/*
 * Composable that shows the current name text in normal weight with the primary font family,
 * skipping the work when nothing changed.
 */
package app.editprofile

import app.ui.common.AppFonts

import androidx.compose.ui.text.font.FontWeight

import m0.y5_2

import androidx.compose.runtime.MutableState

import androidx.compose.runtime.Composer

class NameFieldContent(
    val state: MutableState<String>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Reading state.value here ties this text to the state, so a later write, such as one
            // from NameFieldSetter, redraws it.
            y5_2.b(
                state.value, null, 0L, 0L, null, FontWeight.Normal, AppFonts.primaryFontFamily, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130974
            )
        }
    }
}
