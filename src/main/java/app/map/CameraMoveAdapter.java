package app.map;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.TransferParameters;

import com.google.maps.android.compose.CameraPositionState;
import com.google.maps.android.compose.MapPropertiesNode;

public final class CameraMoveAdapter implements DoubleFunction, nc.a_2, GoogleMap.OnCameraMoveListener {

    public final Object target;

    public CameraMoveAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final double invoke(double x2) {
        TransferParameters expCurve = (TransferParameters) this.target;

        double offset = expCurve.getB();
        double scale = expCurve.getA();

        // This is the same piecewise curve plus offsets: e is added above d and f below. With gamma=2,
        // a=1, b=0, c=0.25, d=0.5, e=f=0.1: x=1 gives 1.1 and x=0.2 gives 0.15.
        return x2 >= expCurve.getD() ? Math.pow((x2 * scale) + offset, expCurve.getGamma()) + expCurve.getE() : (expCurve.getC() * x2) + expCurve.getF();
    }

    @Override
    public final void k0(Bundle bundle) {
        lc.a_2 proxy = (lc.a_2) this.target;

        proxy.a.k0(bundle);
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnCameraMoveListener
    public final void onCameraMove() {
        MapPropertiesNode mapController = (MapPropertiesNode) this.target;

        Intrinsics.checkNotNullParameter(mapController, "this$0");
        CameraPositionState cameraController = mapController.getCameraPositionState();
        // The camera position is read on every move and published as the raw position, so observers see each
        // intermediate position.
        CameraPosition cameraPosition = mapController.getMap().getCameraPosition();

        Intrinsics.checkNotNullExpressionValue(cameraPosition, "map.cameraPosition");
        cameraController.setRawPosition$maps_compose_release(cameraPosition);
    }
}
