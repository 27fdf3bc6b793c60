package app.teldario.map

import androidx.compose.material.BottomSheetScaffoldState as m0_2

/**
 * Suspends while the sheet moves to the collapsed value.
 */
suspend fun collapseSheet(sheetState: m0_2) {
    sheetState.bottomSheetState.collapse()
}
