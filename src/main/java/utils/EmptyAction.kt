/*
 * Shared no-op callback, for places that need a function doing nothing.
 */
package utils

val emptyAction: () -> Unit = {}
