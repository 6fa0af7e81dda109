package com.valravex.yqb.common.widget.anim;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Moves a point along the cubic Bezier curve from the start value to the end value through two
 * control points.
 */
public class PointEvaluator implements TypeEvaluator<PointF> {

    private final PointF point1;
    private final PointF point2;

    public PointEvaluator(PointF point1, PointF point2) {
        this.point1 = point1;
        this.point2 = point2;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        // These are the cubic Bernstein weights and they sum to 1. Fraction 0 gives exactly
        // startValue and fraction 1 gives endValue.
        float u = 1 - fraction;
        float a = u * u * u;
        float b = 3 * u * u * fraction;
        float c = 3 * u * fraction * fraction;
        float d = fraction * fraction * fraction;
        // A new PointF is made each frame, so a caller may keep the returned point.
        return new PointF(a * startValue.x + b * point1.x + c * point2.x + d * endValue.x,
                a * startValue.y + b * point1.y + c * point2.y + d * endValue.y);
    }
}
