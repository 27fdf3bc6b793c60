@file:Suppress("UNCHECKED_CAST")

package rd

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.geometry.Offset
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberMarkerState

/**
 * Stands in for R8's rd.j1_2 (maps-compose MarkerKt): rememberMarkerState and Marker in compiled form (offsets
 * packed in Longs, a bit set in [defaults] for each argument left to its default), handed on to the real ones.
 */
object j1_2 {
    fun c(position: LatLng, composer: Composer, changed: Int, defaults: Int): MarkerState {
        val state: @Composable () -> MarkerState = { rememberMarkerState(position = position) }
        return (state as (Composer, Int) -> MarkerState)(composer, 0)
    }

    fun a(
        state: MarkerState, alpha: Float, anchor: Long, draggable: Boolean, flat: Boolean, icon: BitmapDescriptor?,
        infoWindowAnchor: Long, rotation: Float, snippet: String?, tag: Any?, title: String?, visible: Boolean,
        zIndex: Float, onClick: ((Marker) -> Boolean)?, onInfoWindowClick: ((Marker) -> Unit)?,
        onInfoWindowClose: ((Marker) -> Unit)?, onInfoWindowLongClick: ((Marker) -> Unit)?, composer: Composer,
        changed: Int, changed1: Int, defaults: Int,
    ) {
        // Only alpha, anchor, infoWindowAnchor and visible check their default bit, and the
        // changed flags are not read; every other argument is passed on as given even when its bit
        // is set, unlike compiled maps-compose, which applies the default for each set bit.
        fun given(index: Int) = defaults and (1 shl index) == 0
        val content: @Composable () -> Unit = {
            Marker(
                state = state, alpha = if (given(1)) alpha else 1f,
                anchor = if (given(2)) Offset(anchor) else Offset(0.5f, 1f), draggable = draggable, flat = flat,
                icon = icon, infoWindowAnchor = if (given(6)) Offset(infoWindowAnchor) else Offset(0.5f, 0f),
                rotation = rotation, snippet = snippet, tag = tag, title = title, visible = if (given(11)) visible else true,
                zIndex = zIndex, onClick = onClick ?: { false }, onInfoWindowClick = onInfoWindowClick ?: {},
                onInfoWindowClose = onInfoWindowClose ?: {}, onInfoWindowLongClick = onInfoWindowLongClick ?: {},
            )
        }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
