package com.valravex.yqb.common.widget.interpolator;

import android.view.animation.Interpolator;

/**
 * Cubic Bezier timing curve from (0, 0) to (1, 1) through the control points (x1, y1) and
 * (x2, y2), as in CSS cubic-bezier().
 */
public class BezierInterpolator implements Interpolator {

    private final float x1;
    private final float y1;
    private final float x2;
    private final float y2;

    public BezierInterpolator(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public float getInterpolation(float input) {
        // The ends are returned as given, so 0 and 1 map exactly to themselves. Inputs outside [0,
        // 1] pass through unchanged.
        if (input <= 0 || input >= 1) {
            return input;
        }
        return bezier(curveParameterFor(input), y1, y2);
    }

    /**
     * Solves x(t) = x for t by bisection; x(t) rises from 0 to 1 while the x control points are
     * within [0, 1].
     */
    private float curveParameterFor(float x) {
        float low = 0;
        float high = 1;
        // The first guess is t = x, which is already close for curves near a straight line.
        float t = x;
        // Thirty halvings narrow the interval to 2^-30, below float precision. The loop also stops
        // early once x(t) is within 1e-5.
        for (int i = 0; i < 30; i++) {
            float value = bezier(t, x1, x2);
            if (Math.abs(value - x) < 1e-5f) {
                break;
            }
            if (value < x) {
                low = t;
            } else {
                high = t;
            }
            t = (low + high) / 2;
        }
        return t;
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1 - t;
        // P0 = 0 and P3 = 1, so the first term drops out and the last is t³. For t = 0.5 this
        // gives 0.375·(p1 + p2) + 0.125.
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }
}
