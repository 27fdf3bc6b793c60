package app.editprofile

import m0.y5_2

import androidx.compose.runtime.Composer as j_2
import s0.*

object EmptyTextFieldLambdaB : Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, changed: Int) {
        // Skips drawing when nothing changed and the composer allows skipping.
        if ((changed and 11) == 2 && composer.i()) {
            composer.D()
        } else {
            // Draws an empty string with every other text option left at its default.
            y5_2.b(
                "", null, 0L, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
            )
        }
    }
}
