package app.editprofile

import app.ui.common.AppFonts

import androidx.compose.ui.text.font.FontWeight as b0_2

import m0.y5_2

import androidx.compose.runtime.MutableState as g1_2

import androidx.compose.runtime.Composer as j_2
import s0.*
import l2.x

/**
 * Draws the current name as text in the primary font family.
 */
class NameFieldContent(
    val state: g1_2<String>
) : Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, changed: Int) {
        // Skips drawing when nothing changed and the composer allows skipping.
        if ((changed and 11) == 2 && composer.i()) {
            composer.D()
        } else {
            y5_2.b(
                state.value, null, 0L, 0L, null, b0_2.x, AppFonts.primaryFontFamily, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130974
            )
        }
    }
}
