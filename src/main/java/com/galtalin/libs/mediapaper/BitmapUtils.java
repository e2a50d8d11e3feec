package com.galtalin.libs.mediapaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Decodes pictures at a reduced size and writes bitmaps as JPEG files.
 */
public class BitmapUtils {

    /**
     * Decodes the file scaled down so that it fits maxWidth x maxHeight; a bound of 0 or less
     * leaves that side free. Returns null when the file is missing or not a picture.
     */
    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int srcWidth = opts.outWidth;
        int srcHeight = opts.outHeight;
        float scale = 1f;
        if (maxWidth > 0 && opts.outWidth > maxWidth) {
            scale = (float) opts.outWidth / maxWidth;
        }
        if (maxHeight > 0 && opts.outHeight > maxHeight) {
            scale = Math.max(scale, (float) opts.outHeight / maxHeight);
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = Math.max(1, Integer.highestOneBit((int) scale));
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, opts);
        } catch (OutOfMemoryError e) {
            return null;
        }
        if (bitmap == null || scale <= opts.inSampleSize) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(srcWidth / scale));
        int h = Math.max(1, Math.round(srcHeight / scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /** Writes the bitmap as a JPEG of the given quality, creating the folder; true on success. */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
