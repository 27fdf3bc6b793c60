/*
 * Raises the input to a fixed exponent after clamping negatives to zero: with exponent 2, 0.5
 * gives 0.25 and -1 gives 0.
 */
package app.map;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

public final class PowerCurve implements DoubleFunction {
    public final double exponent;

    public PowerCurve(double exponent1) {
        this.exponent = exponent1;
    }

    @Override
    public final double invoke(double x2) {
        double x_pow = x2 < 0.0d ? 0.0d : x2;
        return Math.pow(x_pow, this.exponent);
    }
}
