/*
 * Moves an image view from the top-left corner to the bottom-right corner of the screen when
 * paowuxian is triggered from the layout. A ValueAnimator produces PointValue objects through
 * PointEvaluator, and on each frame the update listener copies the point into the view's x and y.
 */
package com.torvibex.app.wawaschool.testActivitys.animator;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.ScreenUtils;

public class AnimatorActivity extends Activity {

    private ImageView animatedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_animotor_2);

        // The view must be found here before paowuxian runs, because its update listener writes to
        // this field on every frame.
        animatedView = findViewById(R.id.animated_view);
    }

    /**
     * Start and end are the screen's corners, so the view travels along a straight diagonal.
     * AccelerateInterpolator only makes it speed up along that line over the 1500 ms.
     */
    public void paowuxian(View view) {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int screenHeignt = ScreenUtils.getScreenHeight(this);

        ValueAnimator animator = ValueAnimator.ofObject(new PointEvaluator(), new PointValue(0, 0)
                , new PointValue(screenWidth, screenHeignt));
        animator.setDuration(1500);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointValue pointValue = (PointValue) animation.getAnimatedValue();
                animatedView.setX(pointValue.x);
                animatedView.setY(pointValue.y);
                Log.e("TAG",pointValue.x + ":" + pointValue.y);
            }
        });
        animator.start();

    }
}
