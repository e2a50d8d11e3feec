/*
 * Rounds the corners of whatever the ImageView draws by clipping the canvas to a rounded rectangle
 * the size of the view, rebuilt on each draw so size changes are followed.
 */
package com.galtalin.intleducation.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（课程封面），圆角半径 4dp
 */
public class ImageViewPlus extends ImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public ImageViewPlus(Context context) {
        this(context, null);
    }

    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius in pixels; at density 3 it is 12 px.
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore limit the clip to the image itself; drawing done after onDraw returns
        // is not clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
