package app.teldario.map

import m0.e_2
import m0.m0_2
import m0.q0_2

/**
 * Suspends while the sheet moves to the collapsed value.
 */
suspend fun collapseSheet(sheetState: m0_2) {
    e_2.d(sheetState.a.a, q0_2.Collapsed)
}
