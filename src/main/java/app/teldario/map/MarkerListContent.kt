/*
 * Draws one map marker per item while the show flag is on, each from the shared pin image plus a
 * two-line label of the item's title and subtitle. Colours come from the first marker style entry.
 * The item whose id equals the selected id gets the selected colour and a MarkerFocusEffect built
 * with the camera controller. Each marker gets a MarkerClickHandler that writes the selected id,
 * the loading flag and the show flag, so a click recomposes this list with new colours. All
 * bitmaps are rebuilt on every pass that is not skipped.
 */
package app.teldario.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color

import com.appmysite.baselibrary.teldario.AMSMergeComposeView
import com.google.android.gms.maps.model.BitmapDescriptorFactory

import com.google.maps.android.compose.CameraPositionState
import rd.j1_2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color as ComposeColor
import s0.k0_2

import app.ui.common.AppColors

class MarkerListContent(
    private val markers: ArrayList<ArticleActions.MarkerItem>,
    private val showMarkersState: MutableState<Boolean>,
    private val overlayHolder: ArticleActions,
    private val selectedIdState: MutableState<String>,
    private val mapController: CameraPositionState,
    private val bitmapState: MutableState<Bitmap?>,
    private val view: AMSMergeComposeView,
    private val placeholderBitmap: Bitmap,
    private val selectCallback: ((Triple<Boolean, Boolean, String>) -> Unit),
    private val loadingState: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Composes the markers only when the changed flags or the composer's state rule out
        // skipping.
        if (changed and 11 != 2 || !composer.skipping) {
            // With the show flag false no markers are composed, so none appear on the map.
            if (showMarkersState.value) {
                for (markerItem in markers) {
                    val markerState = j1_2.c(
                        markerItem.position,
                        composer,
                        64,
                        1
                    )
                    // Only the first style entry is read, and it is used for every marker; a null
                    // style list leaves the colour null, while an empty list makes get(0) throw.
                    val markerIcon = overlayHolder.markerStyles
                    val markerIconData = markerIcon?.get(0)
                    val markerDotColorString = markerIconData?.markerColor
                    val markerDotColor: ComposeColor? =
                        if (markerDotColorString != null) {
                            // parseColor accepts forms such as "#RRGGBB" and throws
                            // IllegalArgumentException on text it cannot parse.
                            ComposeColor(Color.parseColor(markerDotColorString))
                        } else {
                            null
                        }
                    // Unselected markers get this colour from pickColor, given two grays and the
                    // parsed dot colour.
                    val textColor: ComposeColor =
                        AppColors.pickColor(
                            AppColors.gray128,
                            AppColors.gray111,
                            markerDotColor
                        )
                    var textColorNew = textColor
                    // The group wraps the selected branch so the slot layout stays stable whether
                    // or not the branch runs; it must close at endReplaceableGroup before the
                    // bitmap code.
                    composer.startReplaceableGroup(
                        1393671508
                    )
                    // Selection is by exact id match, so only the selected item gets the selected
                    // colour and the focus effect.
                    if (selectedIdState.value == markerItem.id) {
                        val markerDotColorValue =
                            markerIconData?.selectedMarkerColor
                        val selectedDotColor: ComposeColor? =
                            if (markerDotColorValue != null) {
                                ComposeColor(Color.parseColor(markerDotColorValue))
                            } else {
                                null
                            }
                        textColorNew =
                            AppColors.pickColor(
                                AppColors.black,
                                AppColors.gray26,
                                selectedDotColor
                            )
                        k0_2.d(
                            Unit,
                            MarkerFocusEffect(
                                mapController,
                                markerItem,
                            ),
                            composer
                        )
                    }
                    composer.endReplaceableGroup()
                    // While no pin bitmap is loaded the marker is not composed at all; setting
                    // bitmapState recomposes this list and adds it.
                    if (bitmapState.value != null) {
                        // Each line of the label starts with a tab before its text.
                        val titleBitmap = view.createTextBitmap(
                            "\t" + markerItem.title,
                            textColorNew
                        )
                        val nameBitmap = view.createTextBitmap(
                            "\t" + markerItem.subtitle,
                            textColorNew
                        )
                        // Title above subtitle in a single label bitmap
                        val oneText = Bitmap.createBitmap(
                            Math.max(
                                titleBitmap.width,
                                nameBitmap.width
                            ),
                            (titleBitmap.height) + (nameBitmap.height),
                            Bitmap.Config.ARGB_8888
                        )

                        Canvas(oneText).apply {
                            drawBitmap(titleBitmap, 0f, 0f, null)
                            drawBitmap(nameBitmap, 0f, titleBitmap.height.toFloat(), null)
                        }
                        val pinBitmap = (bitmapState.value ?: placeholderBitmap)
                        // Pin on the left, label to its right, both aligned to the bottom
                        val markerBitmap = Bitmap.createBitmap(
                            pinBitmap.width + oneText.width,
                            pinBitmap.height + oneText.height,
                            Bitmap.Config.ARGB_8888
                        )
                        Canvas(markerBitmap).apply {
                            // Example: with a 40x60 pin and a 120x38 label the canvas is 160x98,
                            // and both are drawn flush to the bottom.
                            drawBitmap(pinBitmap, 0f, (markerBitmap.height - pinBitmap.height).toFloat(), null)
                            // The label starts at the pin's width; the canvas is as wide as
                            // both together, so the whole label fits.
                            drawBitmap(oneText, pinBitmap.width.toFloat(), (markerBitmap.height - oneText.height).toFloat(), null)
                        }
                        // Label style 1 passes the combined bitmap and the text colour through
                        // applyLabelStyle; any other value, or no style, uses the bitmap as drawn.
                        val isLocationPin =
                            markerIconData?.labelStyle == 1
                        val selectedPin =
                            if (isLocationPin) view.applyLabelStyle(
                                markerBitmap,
                                textColorNew
                            ) else {
                                markerBitmap
                            }

                        // A new MarkerClickHandler is built for each marker on each pass. It
                        // receives the show flag as its selected flag, so a click writes that flag
                        // false and then true in one call.
                        j1_2.a(
                            markerState,
                            0f,
                            j1.d_2.a(
                                0f,
                                1f
                            ),
                            false,
                            false,
                            BitmapDescriptorFactory.fromBitmap(
                                selectedPin
                            ),
                            0L,
                            0f,
                            null,
                            markerItem.id,
                            null,
                            false,
                            0f,
                            MarkerClickHandler(
                                view,
                                selectCallback,
                                showMarkersState,
                                selectedIdState,
                                loadingState
                            ),
                            null,
                            null,
                            null,
                            composer,
                            262528,
                            0,
                            122330
                        )
                    }
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
