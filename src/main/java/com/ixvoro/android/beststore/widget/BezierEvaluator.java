/*
 * Evaluates a quadratic Bézier curve with one fixed control point, so an Android animator can move
 * a point along a curve from start to end.
 */
package com.ixvoro.android.beststore.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator {

    /**
     * Reused and returned by every call, so each result is overwritten by the next evaluation.
     */
    PointF tempPoint = new PointF();
    PointF controlPoint;

    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
        return interpolate(t, (PointF)startValue, (PointF) endValue);
    }

    public BezierEvaluator(PointF controlPoint) {
        this.controlPoint = controlPoint;
    }

    public PointF interpolate(float t, PointF startValue, PointF endValue) {
        return computeBezierPoint(startValue, endValue, controlPoint, t);
    }

    private PointF computeBezierPoint(PointF start, PointF end, PointF control, float t) {
        // With start 0, control 10, end 20 at t = 0.5: 0.25*0 + 0.5*10 + 0.25*20 = 10.
        tempPoint.x = (1 - t) * (1 - t) * start.x + 2 * t * (1 - t) * control.x + t * t * end.x;
        tempPoint.y = (1 - t) * (1 - t) * start.y + 2 * t * (1 - t) * control.y + t * t * end.y;
        return tempPoint;
    }
}
