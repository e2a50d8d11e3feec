package com.galtalin.intleducation.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 为图片添加边框
 */

public class BorderTransformation extends BitmapTransformation {

    private final String TAG = BorderTransformation.class.getName();
    private float strokeWidth;
    private Paint paint;

    /**
     * 创建边框处理
     * @param strokeWidth 边框宽度
     * @param strokeColor 边框颜色
     */
    public BorderTransformation(float strokeWidth, int strokeColor) {
        super();

        this.strokeWidth = strokeWidth;

        paint = new Paint();
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setDither(true);
    }

    /**
     * 绘制边框及图片
     * @param pool 实现用来回收位图的池
     * @param source 原始图片
     * @return 处理后的图片
     */
    private Bitmap drawBorder(BitmapPool pool, Bitmap source) {
        Bitmap tempImage = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight());
        // Reuses a pooled bitmap of the source size when one exists. The output always matches the
        // source size, and outWidth and outHeight are not used.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paintImage = new Paint();
        paintImage.setShader(new BitmapShader(tempImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The image fills only the inset rect. For example, at 100x100 with width 4 it spans (4,4)
        // to (96,96). The shader maps pixels at their own coordinates, so the image is cut at the
        // edges, not scaled.
        canvas.drawRect(strokeWidth, strokeWidth, source.getWidth() - strokeWidth, source.getHeight() - strokeWidth, paintImage);
        // The stroke is drawn last, over the image. It is centred on the bitmap bounds, so only
        // half its width shows.
        canvas.drawRect(0, 0, source.getWidth(), source.getHeight(), paint);
        return result;
    }

    /**
     * 是否相等(边框宽度和颜色相同的处理对象视为相同)
     * @return true:相同 false:不同
     */
    @Override
    public boolean equals(Object object) {
        // Instances compare equal only when border width and color match.
        return object instanceof BorderTransformation
                && Float.compare(((BorderTransformation) object).strokeWidth, strokeWidth) == 0
                && ((BorderTransformation) object).paint.getColor() == paint.getColor();
    }

    /**
     * 对象的哈希值
     * @return 对象的哈希值
     */
    @Override
    public int hashCode() {
        // Matches equals: the hash covers class name, border width and color.
        return 31 * (31 * TAG.hashCode() + Float.floatToIntBits(strokeWidth)) + paint.getColor();
    }

    /**
     * 处理图片
     * @param pool 实现用来回收位图的池
     * @param source 原始图片
     * @param outWidth 输出图片宽度
     * @param outHeight 输出图片高度
     * @return 处理后的图片
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        return drawBorder(pool, source);
    }

    /**
     * 将图像唯一性表示写入磁盘上的缓存密钥。
     * @param messageDigest 用于生成缓存密钥的摘要
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The disk cache key holds the class name, border width and color, in line with equals and hashCode.
        messageDigest.update((TAG + ";" + strokeWidth + ";" + paint.getColor()).getBytes(Key.CHARSET));
    }

}
