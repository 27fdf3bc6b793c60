/*
 * Acts on the Triple built by marker clicks. The first flag launches a sheet collapse in the given
 * scope; the second sets the visibility flag true and stores the third value as the text. The two
 * flags are checked separately, so one call can do both or neither.
 */
package app.teldario.map

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import androidx.compose.material.BottomSheetScaffoldState

import androidx.compose.runtime.MutableState

class SheetStateCallback(
    private val scope: CoroutineScope,
    private val sheetState: BottomSheetScaffoldState,
    private val sheetVisibleState: MutableState<Boolean>,
    private val textState: MutableState<String>
) : Function1<Triple<Boolean, Boolean, String>, Unit> {
    override fun invoke(it: Triple<Boolean, Boolean, String>) {
        if (it.first) {
            // launch returns at once, so the state writes below run before the collapse finishes.
            scope.launch {
                collapseSheet(sheetState)
            }
        }
        if (it.second) {
            sheetVisibleState.value = true
            textState.value = it.third
        }
    }
}
