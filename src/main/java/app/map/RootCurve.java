/*
 * Takes the gamma-th root after clamping negatives to zero: with gamma 2, 0.25 gives 0.5 and -1
 * gives 0.
 */
package app.map;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

public final class RootCurve implements DoubleFunction {

    public final double gamma;

    public RootCurve(double d) {
        this.gamma = d;
    }

    @Override
    public final double invoke(double x2) {
        double d = x2 < 0.0d ? 0.0d : x2;
        double d2 = this.gamma;
        return Math.pow(d, 1.0d / d2);
    }
}
