// Stand-ins for maps-compose MapApplier's private decorations (MarkerNode, InputHandlerNode, GroundOverlayNode), under the names the app's merged map callbacks use.
package maps

import androidx.compose.runtime.State
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.Marker

interface MapOverlay

class MapOverlayApplier {
    @JvmField val children = ArrayList<MapOverlay>()
}

class MarkerOverlay(
    @JvmField val marker: Marker?,
    @JvmField val onClick: ((Marker) -> Boolean)?,
    @JvmField val onInfoWindowLongClick: ((Marker) -> Unit)?
) : MapOverlay

class InputOverlay(
    @JvmField val onMarkerClick: State<((Marker) -> Boolean)?>,
    @JvmField val onInfoWindowLongClick: State<((Marker) -> Unit)?>
) : MapOverlay

class OverlayRegistry {
    val entries = ArrayList<MapOverlay>()
}

class OverlayClickMarker(val overlay: GroundOverlay?, val clickHandler: (GroundOverlay) -> Unit) : MapOverlay

class OverlayClickHandlerEntry(val clickHandler: State<((GroundOverlay) -> Unit)?>) : MapOverlay
