// Stand-in helper of the base library's views: draws a composable with the Composer a compiled-form caller hands over.
package com.appmysite.baselibrary

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

@Suppress("UNCHECKED_CAST")
fun Composer.draw(content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit)(this, 1)
