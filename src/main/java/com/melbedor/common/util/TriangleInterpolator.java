/*
 * Maps progress 0 to 1 onto a rise and fall that peaks at 1 halfway, so 0.25 gives 0.5 and 0.75
 * gives 0.5.
 */
package com.melbedor.common.util;

import android.view.animation.Interpolator;

public class TriangleInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float result;
        if (input > 0.5) {
            result = 1 - input;
        } else {
            result = input;
        }
        result *= 2f;
        return result;
    }
}
