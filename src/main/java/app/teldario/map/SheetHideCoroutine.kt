package app.teldario.map

import androidx.compose.material.BottomSheetScaffoldState

/**
 * Suspends until the sheet has collapsed, so call it from a coroutine.
 */
suspend fun hideSheet(sheetState: BottomSheetScaffoldState) {
    sheetState.bottomSheetState.collapse()
}
