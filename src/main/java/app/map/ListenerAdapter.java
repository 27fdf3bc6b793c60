package app.map;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import app.map.h_2;
import app.map.s_2;

import rd.f0_2;

public final class ListenerAdapter implements h_2, x9.s_2.c_2, oc.b_2, Continuation, GoogleMap.OnCameraMoveStartedListener {
    public final Object target;

    public ListenerAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final double e(double x2) {
        s_2 expCurve = (s_2) this.target;
        double d = expCurve.c;
        double d2 = expCurve.b;
        // The curve is piecewise: at or above e it is (b·x + c)^a, below it d·x. With a=2, b=1,
        // c=0, d=0.25, e=0.5: x=1 gives 1 and x=0.2 gives 0.05.
        return x2 >= expCurve.e ? Math.pow((x2 * d2) + d, expCurve.a) : x2 * expCurve.d;
    }

    @Override
    public final Object c() {
        SQLiteDatabase database = (SQLiteDatabase) this.target;
        n9.b_2 encoding = x9.s_2.v;
        // This only opens the transaction. The caller must mark it successful and end it.
        database.beginTransaction();
        return null;
    }

    @Override
    public final void a(oc.a_2 handler) {
        lc.a_2 proxy = (lc.a_2) this.target;
        // Under the proxy lock, while b is still an oc.c_2 the handler is also kept in c; in every
        // case it is handed to b.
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
            // An IOException from the task is rethrown as itself; other failures arrive as
            // RuntimeExecutionException.
            Bundle bundle = (Bundle) task.getResult(IOException.class);
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }

            String token = bundle.getString("registration_id");
            // Falls back to "unregistered". If both are absent, "error" decides: "RST" gives
            // INSTANCE_ID_RESET, another value becomes the message, and none gives
            // SERVICE_NOT_AVAILABLE.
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

                    a.a_2.d1("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }

            return token;
        } catch (Throwable th) {
            // The unchecked generic cast lets checked exceptions, including IOException, propagate
            // unwrapped.
            throw rethrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener
    public final void onCameraMoveStarted(int reason) {
        f0_2 mapController = (f0_2) this.target;
        Intrinsics.checkNotNullParameter(mapController, "this$0");
        rd.b_2 cameraController = mapController.e;

        // The platform reason code maps to the first constant whose q equals it, and unmatched
        // codes become UNKNOWN.
        rd.a_2[] reasons = rd.a_2.values();
        int i = 0;
        rd.a_2 matchedReason = null;
        while (true) {
            if (i >= reasons.length) {
                break;
            }
            rd.a_2 cameraChangeReason = reasons[i];
            if ((cameraChangeReason.q == reason)) {
                matchedReason = cameraChangeReason;
                break;
            }
            i++;
        }

        if (matchedReason == null) {
            matchedReason = rd.a_2.UNKNOWN;
        }

        cameraController.getClass();
        // The reason is published before the a_5 flag is raised.
        cameraController.b_4.setValue(matchedReason);
        mapController.e.a_5.setValue(Boolean.TRUE);
    }
}
