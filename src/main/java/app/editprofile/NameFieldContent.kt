package app.editprofile

import app.ui.common.AppFonts

import l2.b0_2

import m0.y5_2

import s0.g1_2

import s0.j_2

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
