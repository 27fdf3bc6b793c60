/*
 * A suspend block of the shape LaunchedEffect takes, which animates the map camera to the selected
 * marker.
 */
package app.teldario.map

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope

/**
 * Moves the camera onto the selected marker.
 */
class MarkerFocusEffect(
    private val camera: CameraPositionState,
    private val item: ArticleActions.MarkerItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // newLatLng keeps the current zoom; animate suspends until the move ends or is cancelled.
        camera.animate(CameraUpdateFactory.newLatLng(item.position))
    }
}
