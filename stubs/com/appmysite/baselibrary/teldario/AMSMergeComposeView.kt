// Stand-in for the base library's AMSMergeComposeView: map of labelled markers, searchable list sheet, details card.
package com.appmysite.baselibrary.teldario

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.teldario.map.ArticleActions
import app.teldario.map.BottomSheetContent
import app.teldario.map.CameraMoveAction
import app.teldario.map.ListPanelContent
import app.teldario.map.MarkerListContent
import app.teldario.map.SearchTextUpdater
import app.teldario.map.SheetStateCallback
import com.appmysite.baselibrary.draw
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.rememberCameraPositionState
import kotlin.jvm.internal.Ref

class AMSMergeComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var markerData by mutableStateOf(ArticleActions())
    val mergeItems: List<ArticleActions.MarkerItem>? get() = markerData.markers
    var collapseOnMarkerClick = true
    private val selectedId = mutableStateOf("")
    private val detailsShown = mutableStateOf(false)
    private val search = mutableStateOf("")
    private var select: (Triple<Boolean, Boolean, String>) -> Unit = {}

    init {
        addView(ComposeView(context).apply { setContent { Screen() } })
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun Screen() {
        val scope = rememberCoroutineScope()
        val sheetState = rememberBottomSheetScaffoldState()
        select = remember(sheetState) { SheetStateCallback(scope, sheetState, detailsShown, selectedId) }
        BottomSheetScaffold(
            sheetContent = { BottomSheetContent(this@AMSMergeComposeView)(this, currentComposer, 0) },
            scaffoldState = sheetState,
            sheetPeekHeight = peekHeight
        ) {
            val panel = ListPanelContent(this@AMSMergeComposeView, markerData, selectedId, scope, sheetState, detailsShown)
            panel(it, currentComposer, 0)
        }
    }

    fun sheetContent(composer: Composer, changed: Int) = composer.draw {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            OutlinedTextField(search.value, SearchTextUpdater(search), Modifier.fillMaxWidth(),
                placeholder = { Text("Search") }, singleLine = true)
            val found = mergeItems.orEmpty()
                .filter { it.title.contains(search.value, true) || it.subtitle.contains(search.value, true) }
            LazyColumn(Modifier.heightIn(max = 320.dp)) {
                items(found) { item ->
                    val row = Modifier.fillMaxWidth().clickable { select(Triple(true, true, item.id)) }
                    Column(row.padding(vertical = 8.dp)) {
                        Text(item.title)
                        Text(item.subtitle)
                    }
                }
            }
        }
    }

    fun mapContent(data: ArticleActions, selected: String, onSelect: (Triple<Boolean, Boolean, String>) -> Unit,
                   composer: Composer, changed: Int) =
        composer.draw {
            // The map needs Play services; without them the sheet, search and details still work.
            val available = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
            if (available == ConnectionResult.SUCCESS) {
                val camera = rememberCameraPositionState()
                val showMarkers = remember { mutableStateOf(true) }
                val selectedState = remember(selected) { mutableStateOf(selected) }
                val clicked = remember { mutableStateOf(false) }
                val pin = remember { pinBitmap() }
                val pinState = remember { mutableStateOf<Bitmap?>(pin) }
                val first = data.markers.firstOrNull()?.position ?: LatLng(0.0, 0.0)
                val latitude = remember { mutableStateOf(first.latitude) }
                val longitude = remember { mutableStateOf(first.longitude) }
                GoogleMap(Modifier.fillMaxSize(), cameraPositionState = camera,
                    onMapLoaded = CameraMoveAction(Ref.ObjectRef(), camera, latitude, longitude)) {
                    val markers = MarkerListContent(data.markers, showMarkers, data, selectedState, camera, pinState,
                        this@AMSMergeComposeView, pin, onSelect, clicked)
                    markers(currentComposer, 0)
                }
            }
        }

    fun itemDetails(item: ArticleActions.MarkerItem, composer: Composer, changed: Int) = composer.draw {
        Card(Modifier.fillMaxWidth().padding(16.dp, 16.dp, 16.dp, peekHeight + 16.dp)) {
            Column(Modifier.padding(16.dp)) {
                Text(item.title)
                Text(item.subtitle)
                TextButton({ detailsShown.value = false }) { Text("Close") }
            }
        }
    }

    fun createTextBitmap(text: String, color: Color): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color.toArgb()
        paint.textSize = 14 * resources.displayMetrics.scaledDensity
        val height = (paint.descent() - paint.ascent()).toInt() + 1
        val bitmap = Bitmap.createBitmap(paint.measureText(text).toInt() + 1, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawText(text, 0f, -paint.ascent(), paint)
        return bitmap
    }

    fun applyLabelStyle(bitmap: Bitmap, color: Color): Bitmap {
        val label = Bitmap.createBitmap(bitmap.width + 16, bitmap.height + 16, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(label)
        val box = RectF(1f, 1f, label.width - 1f, label.height - 1f)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = android.graphics.Color.WHITE
        canvas.drawRoundRect(box, 12f, 12f, paint)
        paint.style = Paint.Style.STROKE
        paint.color = color.toArgb()
        canvas.drawRoundRect(box, 12f, 12f, paint)
        canvas.drawBitmap(bitmap, 8f, 8f, null)
        return label
    }

    private fun pinBitmap(): Bitmap {
        val pin = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)
        Canvas(pin).drawCircle(16f, 16f, 14f, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = android.graphics.Color.RED })
        return pin
    }

    companion object {
        const val COMPOSE_FLAG = 0
        private val peekHeight = 160.dp
    }
}
