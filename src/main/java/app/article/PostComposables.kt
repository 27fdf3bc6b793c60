/*
 * Holds a shared composable that draws nothing, for use wherever empty content is needed.
 */
package app.article

import androidx.compose.runtime.Composable

class PostComposables {

    companion object {
        val placeholderContent: @Composable () -> Unit = {}
    }
}
