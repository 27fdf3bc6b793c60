package app.more.sheet

import androidx.compose.ui.graphics.Color

// The sheet's rows share their colours as packed Longs (Color.value), the form their refs and builders take.
internal fun Color.toULong(): ULong = value

/**
 * Reinterprets the same 64 bits as signed; no colour conversion takes place.
 */
internal fun Color.toLong(): Long = value.toLong()
