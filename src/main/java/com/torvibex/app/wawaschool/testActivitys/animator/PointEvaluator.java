/*
 * Linearly interpolates both coordinates between two points and returns a new PointValue for each
 * frame.
 */
package com.torvibex.app.wawaschool.testActivitys.animator;

import android.animation.TypeEvaluator;

public class PointEvaluator implements TypeEvaluator<PointValue> {

    @Override
    public PointValue evaluate(float fraction, PointValue startValue, PointValue endValue) {

        // For example, fraction 0.5 from (0,0) to (1080,1920) yields (540,960).
        PointValue pointValue = new PointValue();
        pointValue.x = startValue.x + (endValue.x - startValue.x) * fraction;
        pointValue.y = startValue.y + (endValue.y - startValue.y) * fraction;
        return pointValue;
    }
}
