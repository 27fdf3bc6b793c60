package app.teldario.map

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

import kotlin.jvm.internal.Ref

import com.google.maps.android.compose.CameraPositionState as b_2

import androidx.compose.runtime.MutableState as g1_2
import rd.e

class CameraMoveAction(
    private val markerPosition: Ref.ObjectRef<LatLng>,
    private val cameraController: b_2,
    private val latitudeState: g1_2<Double>,
    private val longitudeState: g1_2<Double>
) : Function0<Unit> {
    override fun invoke() {
        // Camera target is shifted 15 degrees of latitude below the stored position
        markerPosition.element = LatLng(
            latitudeState.value - 15,
            longitudeState.value
        )
        val newPosition = CameraPosition.fromLatLngZoom(
            markerPosition.element,
            2f
        )
        cameraController.e(newPosition)
    }
}
