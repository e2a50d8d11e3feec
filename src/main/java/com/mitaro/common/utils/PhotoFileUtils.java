/*
 * Normalizes a camera photo for later use, writing the result to a new file next to the original.
 */
package com.mitaro.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 相机照片的处理。
 */
public class PhotoFileUtils {

    /**
     * Upper bound, in pixels, aimed at for the longer side.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 按 EXIF 方向转正并缩到长边不超过 1280 像素，存为同目录下的 processed_原名。
     * 返回新文件路径；文件不存在或无法解码时返回 null。
     */
    public static String processPhoto(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass only reads the image size into options, without allocating pixels.
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // Doubles the sample size because the decoder uses powers of two: a 4000x3000 photo gets
        // sample 4 and decodes at 1000x750. An unreadable file keeps sample 1 and fails below.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(file.getPath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are applied; mirrored orientations and anything else
            // are left as is.
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            // 没有 EXIF 信息时不旋转
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // Builds a new rotated bitmap, and filtering smooths the resampled pixels.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // Same folder with a "processed_" prefix; a file left by an earlier run is overwritten.
        File out = new File(file.getParentFile(), "processed_" + file.getName());
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // Always JPEG at quality 90, whatever the source format was.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            return null;
        }
        return out.getPath();
    }
}
