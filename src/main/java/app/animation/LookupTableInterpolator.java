/*
 * Maps an input in [0, 1] to an output from evenly spaced samples in values: it clamps inputs at
 * or outside the ends to 0 or 1, finds the two samples around the input and passes them, with the
 * fraction between them, to MathUtils.lerp.
 */
package app.animation;

import android.view.animation.Interpolator;

import app.math.MathUtils;

public abstract class LookupTableInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupTableInterpolator(final float[] values) {
        this.values = values;
        // This is the spacing between samples on the input axis, so values needs at least two
        // entries; with 5 values the step is 0.25.
        step = 1.0f / (this.values.length - 1);
    }

    @Override
    public final float getInterpolation(final float n) {
        if (n >= 1.0f) return 1.0f;
        if (n <= 0.0f) return 0.0f;
        // The index is capped at length - 2 so that min + 1 stays in range; with 5 values and n =
        // 0.6, 0.6 * 4 = 2.4 gives min 2, and n2 = (0.6 - 0.5) / 0.25 = 0.4.
        final int min = Math.min((int) (n * (values.length - 1)), values.length - 2);
        final float n2 = (n - min * step) / step;
        return MathUtils.lerp(values[min + 1], values[min], n2, values[min]);
    }
}
