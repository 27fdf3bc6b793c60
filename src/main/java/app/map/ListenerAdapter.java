/*
 * Adapts one captured target to several callback types, each casting target to the type it needs:
 * a piecewise transfer curve, a step that opens a database transaction, a synchronized handler
 * registration, a Firebase Messaging token-response parser and a camera-move-start listener. Using
 * an instance as a callback whose target type differs throws ClassCastException, and the callbacks
 * share no other state.
 */
package app.map;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.TransferParameters;

import com.google.maps.android.compose.CameraMoveStartedReason;
import com.google.maps.android.compose.CameraPositionState;
import com.google.maps.android.compose.MapPropertiesNode;

public final class ListenerAdapter implements DoubleFunction, x9.s_2.c_2, oc.b_2, Continuation, GoogleMap.OnCameraMoveStartedListener {
    public final Object target;

    public ListenerAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final double invoke(double x2) {
        TransferParameters expCurve = (TransferParameters) this.target;
        double d = expCurve.getB();
        double d2 = expCurve.getA();
        // The curve is piecewise: at or above d it is (a·x + b)^gamma, below it c·x. With gamma=2, a=1,
        // b=0, c=0.25, d=0.5: x=1 gives 1 and x=0.2 gives 0.05.
        return x2 >= expCurve.getD() ? Math.pow((x2 * d2) + d, expCurve.getGamma()) : x2 * expCurve.getC();
    }

    @Override
    public final Object c() {
        SQLiteDatabase database = (SQLiteDatabase) this.target;
        n9.b_2 encoding = x9.s_2.v;
        // The transaction is left open and null is returned, so the caller must end it with
        // endTransaction on this same thread.
        database.beginTransaction();
        return null;
    }

    @Override
    public final void a(oc.a_2 handler) {
        lc.a_2 proxy = (lc.a_2) this.target;
        // Locks on proxy, so the type check, the add to proxy.c and the call to proxy.b.a run as
        // one step against other code synchronized on it. The handler reaches proxy.b in every
        // case, and it is also kept in proxy.c only while proxy.b is an oc.c_2.
        synchronized (proxy) {
            if (proxy.b instanceof oc.c_2) {
                proxy.c.add(handler);
            }
            proxy.b.a(handler);
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        try {
            nd.r client = (nd.r) this.target;
            client.getClass();
            // getResult(IOException.class) rethrows an IOException the task failed with, and other
            // failures surface as RuntimeExecutionException.
            Bundle bundle = (Bundle) task.getResult(IOException.class);
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }

            // Keys are checked in order: registration_id, then unregistered, then error. "RST"
            // becomes INSTANCE_ID_RESET, any other error text becomes the exception message, and a
            // bundle with none of the three is logged and reported as SERVICE_NOT_AVAILABLE.
            String token = bundle.getString("registration_id");
            if (token == null) {
                token = bundle.getString("unregistered");
                if (token == null) {
                    String error = bundle.getString("error");
                    if ("RST".equals(error)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (error != null) {
                        throw new IOException(error);
                    }

                    Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }

            return token;
        } catch (Throwable th) {
            // Every throwable, including the IOExceptions above, passes out unchanged without
            // wrapping. The outer throw only satisfies the compiler, since rethrow never returns.
            throw rethrow(th);
        }
    }

    /**
     * The cast to the erased type variable T is unchecked, so a checked exception leaves a method
     * that does not declare it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener
    public final void onCameraMoveStarted(int reason) {
        MapPropertiesNode mapController = (MapPropertiesNode) this.target;
        Intrinsics.checkNotNullParameter(mapController, "this$0");
        CameraPositionState cameraController = mapController.getCameraPositionState();

        // The platform reason code maps to the first constant whose value equals it, and unmatched
        // codes become UNKNOWN.
        CameraMoveStartedReason[] reasons = CameraMoveStartedReason.values();
        int i = 0;
        CameraMoveStartedReason matchedReason = null;
        while (true) {
            if (i >= reasons.length) {
                break;
            }
            CameraMoveStartedReason cameraChangeReason = reasons[i];
            if ((cameraChangeReason.getValue() == reason)) {
                matchedReason = cameraChangeReason;
                break;
            }
            i++;
        }

        if (matchedReason == null) {
            matchedReason = CameraMoveStartedReason.UNKNOWN;
        }

        cameraController.getClass();
        // The reason is published before the moving flag is raised.
        cameraController.setCameraMoveStartedReason$maps_compose_release(matchedReason);
        mapController.getCameraPositionState().setMoving$maps_compose_release(true);
    }
}
