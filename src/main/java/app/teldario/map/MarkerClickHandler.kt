/*
 * Handles a click on a map marker. It stores the marker's tag as the selected id, logs it and
 * sends a Triple to the callback, whose first flag copies the view's collapseOnMarkerClick and
 * whose second is always true. It then sets the loading and selected flags to true and returns
 * true.
 */
package app.teldario.map

import com.appmysite.baselibrary.teldario.AMSMergeComposeView
import com.google.android.gms.maps.model.Marker

import androidx.compose.runtime.MutableState

import logging.Logger

class MarkerClickHandler(
    private val view: AMSMergeComposeView,
    private val clickCallback: ((Triple<Boolean, Boolean, String>) -> Unit),
    private val selectedState: MutableState<Boolean>,
    private val selectedIdState: MutableState<String>,
    private val isLoading: MutableState<Boolean>
) : Function1<Marker, Boolean> {
    override fun invoke(clickedMarker: Marker): Boolean {
        selectedState.value = false
        // A null tag becomes the text "null" through toString and is stored as the id.
        selectedIdState.value =
            clickedMarker.tag.toString()
        Logger.log(
            "ValueOfClickedId",
            selectedIdState.value.toString()
        )
        if (view.collapseOnMarkerClick) {
            clickCallback(
                Triple(
                    true,
                    true,
                    selectedIdState.value
                )
            )
        } else {
            clickCallback(
                Triple(
                    false,
                    true,
                    selectedIdState.value
                )
            )
        }
        isLoading.value = true
        selectedState.value = true
        // Returning true marks the click as consumed, so the map's default marker click behaviour
        // does not run.
        return true
    }
}
