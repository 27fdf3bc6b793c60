package app.teldario.map

import m0.m0_2

/**
 * Suspends until the sheet's hide step finishes, so call it from a coroutine.
 */
suspend fun hideSheet(sheetState: m0_2) {
    sheetState.a.b()
}
