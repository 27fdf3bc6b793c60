package app.teldario.map

import com.google.android.gms.maps.model.LatLng

/**
 * The map's data: its markers and the styles of their pins and labels.
 */
class ArticleActions(
    val markers: ArrayList<MarkerItem> = ArrayList(),
    val markerStyles: List<MarkerStyle>? = null
) {
    /**
     * One pin on the map; id tells markers apart, and title and subtitle are its label text.
     */
    class MarkerItem(val id: String, val title: String, val subtitle: String, val position: LatLng)

    class MarkerStyle(val markerColor: String?, val selectedMarkerColor: String?, val labelStyle: Int?)
}
