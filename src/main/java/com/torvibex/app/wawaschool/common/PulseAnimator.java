/*
 * Starts an endless pulse on an ImageView by scaling it down to 80%, up to full size and back
 * down.
 */
package com.torvibex.app.wawaschool.common;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class PulseAnimator {
    public static void startPulse(ImageView view){
        ObjectAnimator scaleX = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f, 0.8f),
                PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f, 0.8f));
        scaleX.setDuration(2000);
        scaleX.setInterpolator(new LinearInterpolator());
        // Each cycle lasts 2000 ms at constant speed and repeats without end.
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.start();
    }
}
