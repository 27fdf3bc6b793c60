package app.teldario.map

import androidx.compose.runtime.MutableState as g1_2

/**
 * Only ever shows the sheet and never hides it.
 */
class ShowSheetAction(private val sheetVisibleState: g1_2<Boolean>) : Function0<Unit> {
    override fun invoke() {
        sheetVisibleState.value = true
    }
}
