package changepassword

import androidx.compose.runtime.Composable

/**
 * Placeholder slots that each render an empty text, for parameters that require some composable.
 */
val emptyTextComposableA: @Composable () -> Unit = { EmptyTextComposableA() }
val emptyTextComposableB: @Composable () -> Unit = { EmptyTextComposableB() }
val emptyTextComposableC: @Composable () -> Unit = { EmptyTextComposableC() }
