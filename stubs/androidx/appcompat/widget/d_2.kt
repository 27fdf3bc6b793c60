package androidx.appcompat.widget

import androidx.compose.runtime.Composer

/** Stands in for R8's androidx.appcompat.widget.d_2, a merged class; `d` is Compose's outlined end of a Box/Column layout. */
object d_2 {
    fun d(composer: Composer) {
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
