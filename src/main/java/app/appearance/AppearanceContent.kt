/*
 * Draws one clickable row per theme option inside a column painted with the view's background,
 * each row holding the label at the same index and a radio button. A tap on the row or on its
 * radio button runs the same pick lambda, which writes the theme into the shared AppearanceState
 * before calling onSelect, so the radio marks follow that state object. labels must have at least
 * as many entries as options, because every row reads labels[index].
 */
package app.appearance

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.common.AppFonts
import app.ui.common.LoginResultHolder.ThemeMode
import com.appmysite.baselibrary.appearance.AMSAppearanceView

/**
 * The theme choices of the appearance screen in the view's colours (s background, t rows, u text, v unselected mark).
 * Picking another theme than the current one hands it to onSelect.
 */
@Composable
fun AppearanceContent(
    view: AMSAppearanceView,
    state: AppearanceState,
    options: List<ThemeMode>,
    labels: List<String>,
    onSelect: (ThemeMode) -> Unit
) {
    Column(Modifier.fillMaxSize().background(view.s).padding(16.dp)) {
        options.forEachIndexed { index, mode ->
            val pick = {
                if (mode != state.selectedTheme) {
                    // Tapping the theme that is already chosen does nothing, so onSelect never
                    // fires twice for one mode; with LIGHT selected, a tap on LIGHT leaves both
                    // the state and the callback untouched.
                    state.selectedTheme = mode
                    onSelect(mode)
                }
            }
            Row(
                Modifier.fillMaxWidth().background(view.t).clickable(onClick = pick).padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the label take all the width the radio button leaves, which
                // pushes the button to the end of the row.
                Text(labels[index], Modifier.weight(1f), color = view.u, fontFamily = AppFonts.fontFamily)
                RadioButton(
                    selected = mode == state.selectedTheme,
                    onClick = pick,
                    colors = RadioButtonDefaults.colors(selectedColor = view.u, unselectedColor = view.v)
                )
            }
        }
    }
}
