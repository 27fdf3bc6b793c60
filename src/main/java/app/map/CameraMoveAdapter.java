package app.map;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import kotlin.jvm.internal.Intrinsics;

import app.map.h_2;
import app.map.s_2;

import rd.f0_2;

public final class CameraMoveAdapter implements h_2, nc.a_2, GoogleMap.OnCameraMoveListener {

    public final Object target;

    public CameraMoveAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final double e(double x2) {
        s_2 expCurve = (s_2) this.target;

        double offset = expCurve.c;
        double scale = expCurve.b;

        // This is the same piecewise curve plus offsets: f is added above e and g below. With a=2,
        // b=1, c=0, d=0.25, e=0.5, f=g=0.1: x=1 gives 1.1 and x=0.2 gives 0.15.
        return x2 >= expCurve.e ? Math.pow((x2 * scale) + offset, expCurve.a) + expCurve.f : (expCurve.d * x2) + expCurve.g;
    }

    @Override
    public final void k0(Bundle bundle) {
        lc.a_2 proxy = (lc.a_2) this.target;

        proxy.a.k0(bundle);
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnCameraMoveListener
    public final void onCameraMove() {
        f0_2 mapController = (f0_2) this.target;

        Intrinsics.checkNotNullParameter(mapController, "this$0");
        rd.b_2 cameraController = mapController.e;
        // The camera position is read on every move and published to c, so observers see each
        // intermediate position.
        CameraPosition cameraPosition = mapController.a.getCameraPosition();

        Intrinsics.checkNotNullExpressionValue(cameraPosition, "map.cameraPosition");
        cameraController.c.setValue(cameraPosition);
    }
}
