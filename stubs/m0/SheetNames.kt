package m0

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetState

/** Stands in for R8's names of material BottomSheetScaffoldState.bottomSheetState (`a`) and BottomSheetState.collapse (`b`). */
val BottomSheetScaffoldState.a get() = bottomSheetState

suspend fun BottomSheetState.b() = collapse()
