/*
 * Decodes a stream into a bitmap, shrunk by a power of two but still covering the requested size.
 */
package com.galtalin.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片解码。
 */
public class BitmapUtils {

    /**
     * 读出整个流并按 2 的幂缩小解码，使宽高不小于 reqWidth、reqHeight 的前提下尽量小。
     * 读取失败或无法解码时返回 null；流由调用者关闭。
     */
    public static Bitmap decodeBitmap(InputStream input, int reqWidth, int reqHeight) {
        byte[] data;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The whole stream is buffered because the same bytes are decoded twice.
            data = out.toByteArray();
        } catch (IOException e) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass only fills outWidth and outHeight; it decodes no pixels.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        // The loop doubles while halving again still meets both limits. For 4000x3000 with
        // 1000x700, sample goes 1, 2, 4 and stops at 4, giving 1000x750.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
