/*
 * Suspends the calling coroutine while the scaffold's bottom sheet moves to its collapsed state.
 */
package app.teldario.map

import androidx.compose.material.BottomSheetScaffoldState

suspend fun collapseSheet(sheetState: BottomSheetScaffoldState) {
    sheetState.bottomSheetState.collapse()
}
