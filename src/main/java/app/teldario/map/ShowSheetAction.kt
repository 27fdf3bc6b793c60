/*
 * Sets the sheet visibility flag to true on each call; nothing here ever sets it false.
 */
package app.teldario.map

import androidx.compose.runtime.MutableState

class ShowSheetAction(private val sheetVisibleState: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        sheetVisibleState.value = true
    }
}
