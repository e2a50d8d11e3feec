/*
 * Mutable x/y pair that PointEvaluator fills in and the animation listener reads.
 */
package com.torvibex.app.wawaschool.testActivitys.animator;

public class PointValue {

    float x;
    float y;

    public PointValue() {
    }

    public PointValue(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
