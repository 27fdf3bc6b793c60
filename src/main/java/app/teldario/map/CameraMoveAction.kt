/*
 * Builds a camera target from the latitude and longitude states, stores it in the shared marker
 * reference and moves the map camera there, so other holders of the reference see the same point.
 */
package app.teldario.map

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

import kotlin.jvm.internal.Ref

import com.google.maps.android.compose.CameraPositionState

import androidx.compose.runtime.MutableState

class CameraMoveAction(
    private val markerPosition: Ref.ObjectRef<LatLng>,
    private val cameraController: CameraPositionState,
    private val latitudeState: MutableState<Double>,
    private val longitudeState: MutableState<Double>
) : Function0<Unit> {
    override fun invoke() {
        // Camera target is shifted 15 degrees of latitude below the stored position
        markerPosition.element = LatLng(
            latitudeState.value - 15,
            longitudeState.value
        )
        // Example: latitude 40 and longitude 10 give a target of 25, 10 at zoom 2; a stored
        // latitude below -75 ends up at -90, since LatLng clamps latitude.
        val newPosition = CameraPosition.fromLatLngZoom(
            markerPosition.element,
            2f
        )
        // Assigning the position moves the camera at once, with no animation.
        cameraController.position = newPosition
    }
}
