/*
 * Exposes the three password placeholders as composable lambdas, so callers can pass them directly
 * as slot parameters.
 */
package changepassword

import androidx.compose.runtime.Composable

val oldPasswordPlaceholder: @Composable () -> Unit = { OldPasswordPlaceholder() }
val newPasswordPlaceholder: @Composable () -> Unit = { NewPasswordPlaceholder() }
val confirmPasswordPlaceholder: @Composable () -> Unit = { ConfirmPasswordPlaceholder() }
