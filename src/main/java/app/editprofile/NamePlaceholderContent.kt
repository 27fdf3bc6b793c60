/*
 * Composable that draws an empty text with default styling as the name placeholder, skipping when
 * nothing changed.
 */
package app.editprofile

import m0.y5_2

import androidx.compose.runtime.Composer

object NamePlaceholderContent : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Since the text never changes, a skipped group leaves the same output as a full run.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            y5_2.b(
                "", null, 0L, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
            )
        }
    }
}
