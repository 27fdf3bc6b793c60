/*
 * Wraps one captured object so it can be handed to Android, Maps, Tasks, Compose colour and
 * database APIs as a callback. Each method casts the source field to the type it needs and
 * forwards the call. Insets are published as bar heights, a database helper yields its writable
 * database and a colour space applies its transfer function. Task results go to a Kotlin function
 * or release a latch, and map long clicks reach an overlay handler or the map-level listener.
 */
package app.callbacks;

import android.graphics.ColorSpace;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import utils.AppUtils;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.functions.Function1;

import androidx.core.graphics.Insets;

import io.sentry.u0_2;
import io.sentry.v0_2;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

import app.ui.common.LoginResultHolder;

import maps.InputOverlay;
import com.google.maps.android.compose.MapApplier;
import maps.MapOverlay;
import maps.MapOverlayApplier;
import maps.MarkerOverlay;

import pc.o0_2;

import persistence.EventDatabaseHelper;
import persistence.EventStore;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;

// One instance serves a single role; the captured object depends on the interface it is registered for.
public final class MapCallbackAdapter implements OnApplyWindowInsetsListener, EventStore.DatabaseProducer, Continuation, GoogleMap.OnInfoWindowLongClickListener, u0_2.b_2,
        DoubleFunction, OnCompleteListener, GoogleMap.OnMapLongClickListener {
    public final Object source;

    public MapCallbackAdapter(Object source) {
        this.source = source;
    }

    @Override
    public Object a() {
        return ((v0_2) source).B0();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        IntRef titleBarHeight = (IntRef) source;
        Intrinsics.checkNotNullParameter(titleBarHeight, "$titleBarHeight");
        Intrinsics.checkNotNullParameter(view, "view");
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        Intrinsics.checkNotNullExpressionValue(insets, "windowInsets.getInsets(W\u2026Compat.Type.systemBars())");
        titleBarHeight.element = insets.top;
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
        // A zero top inset is replaced by 140 before publishing, so the recorded height is never
        // 0; e.g. top 0 and bottom 48 store 140 and 48, while top 63 stores 63.
        if (titleBarHeight.element == 0) {
            titleBarHeight.element = 140;
        }
        AppUtils.titleBarHeight = titleBarHeight.element;
        LoginResultHolder.titleBarHeight = AppUtils.titleBarHeight;
        int bottomInset = insets.bottom;
        AppUtils.bottomInset = bottomInset;
        LoginResultHolder.bottomInset = bottomInset;
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public Object produce() {
        return ((EventDatabaseHelper) source).getWritableDatabase();
    }

    @Override
    public double invoke(double value) {
        // Applies the RGB colour space's opto-electronic transfer function, encoding a linear
        // value into that space's non-linear form.
        return ((ColorSpace.Rgb) source).getOetf().applyAsDouble(value);
    }

    @Override
    public void onComplete(Task task) {
        Function1 callback = (Function1) source;
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        Intrinsics.checkNotNullParameter(task, "p0");
        // Hands the finished task, successful or failed, to the captured function.
        callback.invoke(task);
    }

    @Override
    public void onInfoWindowLongClick(Marker marker) {
        MapOverlayApplier overlays = (MapOverlayApplier) source;
        Intrinsics.checkNotNullParameter(overlays, "this$0");
        Intrinsics.checkNotNullParameter(marker, "marker");
        Function1 listener = null;
        // A MarkerOverlay whose marker equals the long-clicked one supplies its handler and ends
        // the scan; each InputOverlay passed replaces the handler so far. With no handler, the
        // long click is ignored.
        for (MapOverlay overlay : (ArrayList<MapOverlay>) overlays.children) {
            if (overlay instanceof MarkerOverlay) {
                MarkerOverlay markerOverlay = (MarkerOverlay) overlay;
                if (Intrinsics.areEqual(markerOverlay.marker, marker)) {
                    listener = markerOverlay.onInfoWindowLongClick;
                    break;
                }
            }
            if (overlay instanceof InputOverlay) {
                listener = (Function1) ((InputOverlay) overlay).onInfoWindowLongClick.getValue();
            }
        }
        if (listener != null) {
            listener.invoke(marker);
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        MapApplier applier = (MapApplier) source;
        Intrinsics.checkNotNullParameter(applier, "this$0");
        // Forwards the pressed position straight to the applier's registered long-click callback.
        Intrinsics.checkNotNullParameter(latLng, "it");
        ((Function1) applier.getMapClickListeners().getOnMapLongClick()).invoke(latLng);
    }

    @Override
    public Object then(Task task) {
        CountDownLatch latch = (CountDownLatch) source;
        ExecutorService executor = o0_2.a;
        // Counting down releases any thread waiting on the latch once its count reaches zero; the
        // task's own result is ignored and null is returned.
        latch.countDown();
        return null;
    }
}
