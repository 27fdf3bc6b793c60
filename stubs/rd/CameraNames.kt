package rd

import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState

/** Stands in for R8's name of maps-compose CameraPositionState's position setter (`e`). */
fun CameraPositionState.e(position: CameraPosition) {
    this.position = position
}
