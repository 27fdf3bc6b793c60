package app.teldario.map

import androidx.compose.material.BottomSheetScaffoldState as m0_2
import m0.a
import m0.b

/**
 * Suspends until the sheet's hide step finishes, so call it from a coroutine.
 */
suspend fun hideSheet(sheetState: m0_2) {
    sheetState.a.b()
}
