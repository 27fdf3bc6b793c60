package androidx.compose.foundation

import androidx.compose.ui.Modifier

/** Stands in for R8's androidx.compose.foundation.e_2 (ClickableKt): Modifier.clickable(onClick). */
object e_2 {
    fun c(modifier: Modifier, onClick: () -> Unit) = modifier.clickable(onClick = onClick)
}
