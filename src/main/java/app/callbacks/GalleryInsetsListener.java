/*
 * Each method casts the shared state field to the one type it needs, so an instance built for one
 * role throws ClassCastException if called in another. The insets callback records the top system
 * bar height. The completion callback passes the captured intent to WakefulIntents.complete. The
 * marker click callback finds the overlay handler for the clicked marker. The continuation queues
 * a topic operation and returns a task that waits for it.
 */
package app.callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import utils.AppUtils;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.functions.Function1;

import androidx.core.graphics.Insets;

import java.util.ArrayDeque;
import java.util.ArrayList;

import app.ui.common.LoginResultHolder;

import maps.InputOverlay;
import maps.MapOverlay;
import maps.MapOverlayApplier;
import maps.MarkerOverlay;

import messaging.MessagingStatics;
import messaging.OperationQueue;
import messaging.TopicOperation;
import messaging.TopicStore;
import messaging.TopicSubscriber;
import messaging.WakefulIntents;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;

import tasks.QueueTask;

// One instance serves a single role; the captured object depends on the interface it is registered for.
public final class GalleryInsetsListener implements OnApplyWindowInsetsListener, SuccessContinuation, OnCompleteListener, GoogleMap.OnMarkerClickListener {
    public final Object state;

    public GalleryInsetsListener(Object state) {
        this.state = state;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        IntRef titleBarHeight = (IntRef) state;
        Intrinsics.checkNotNullParameter(titleBarHeight, "$titleBarHeight");
        Intrinsics.checkNotNullParameter(view, "view");
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        Intrinsics.checkNotNullExpressionValue(insets, "windowInsets.getInsets(W\u2026Compat.Type.systemBars())");
        // The top inset is only recorded, in the IntRef and both static fields, while left, right
        // and bottom become padding; e.g. insets left 0, top 63, right 0, bottom 42 give padding
        // 0,0,0,42 and a height of 63.
        titleBarHeight.element = insets.top;
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
        AppUtils.titleBarHeight = titleBarHeight.element;
        LoginResultHolder.titleBarHeight = AppUtils.titleBarHeight;
        // Returning CONSUMED leaves no insets for child views to apply.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public final void onComplete(Task task) {
        WakefulIntents.complete((Intent) state);
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        MapOverlayApplier overlays = (MapOverlayApplier) state;
        Intrinsics.checkNotNullParameter(overlays, "this$0");
        Intrinsics.checkNotNullParameter(marker, "marker");
        Function1 listener = null;
        // A MarkerOverlay supplies its onClick only when its marker equals the clicked one, and
        // that ends the scan; every InputOverlay passed replaces the handler chosen so far.
        // Example: [input A, matching marker B] picks B, while [non-matching marker B, input A]
        // picks A.
        for (MapOverlay overlay : (ArrayList<MapOverlay>) overlays.children) {
            if (overlay instanceof MarkerOverlay) {
                MarkerOverlay markerOverlay = (MarkerOverlay) overlay;
                if (Intrinsics.areEqual(markerOverlay.marker, marker)) {
                    listener = markerOverlay.onClick;
                    break;
                }
            }
            if (overlay instanceof InputOverlay) {
                listener = (Function1) ((InputOverlay) overlay).onMarkerClick.getValue();
            }
        }
        // With no handler found this returns false, which lets the map run its default marker
        // click behaviour.
        return listener != null ? ((Boolean) listener.invoke(marker)).booleanValue() : false;
    }

    @Override
    public final Task then(Object o) {
        // Builds one operation for the captured topic and queues its serialized form. It registers
        // a completion source under that same key, then starts a sync; the returned task stays
        // pending until that source is completed.
        String topic = (String) state;
        TopicSubscriber subscriber = (TopicSubscriber) o;
        com.google.firebase.messaging.a_2 instance = MessagingStatics.o;
        subscriber.getClass();
        TopicOperation operation = new TopicOperation("S", topic);
        TopicStore store = subscriber.store;
        // The store lock and then the item collection lock are held while adding, and a QueueTask
        // is scheduled only when add reports a change.
        synchronized (store) {
            OperationQueue queue = store.queue;
            String serialized = operation.serialized;
            queue.getClass();
            // Empty strings and strings containing the queue separator are not queued, yet such an
            // operation still gets a pending task below.
            if (!TextUtils.isEmpty(serialized) && !serialized.contains(queue.separator)) {
                synchronized (queue.items) {
                    if (queue.items.add(serialized)) {
                        QueueTask task = new QueueTask(queue, 6);
                        queue.executor.execute(task);
                    }
                }
            }
        }
        TaskCompletionSource source = new TaskCompletionSource<>();
        synchronized (subscriber.pendingOperations) {
            String serialized = operation.serialized;
            ArrayDeque deque;
            // Callers for the same serialized operation share one deque, each adding its own
            // source, so all of them wait on that key.
            if (subscriber.pendingOperations.containsKey(serialized)) {
                deque = (ArrayDeque) subscriber.pendingOperations.get(serialized);
            } else {
                deque = new ArrayDeque<>();
                subscriber.pendingOperations.put(serialized, deque);
            }
            deque.add(source);
        }
        Task task = source.getTask();
        subscriber.startSync();
        return task;
    }
}
