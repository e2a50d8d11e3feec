package com.galtalin.zbarlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes QR code pictures (zxing) of a text, e.g. the address of a school or class page.
 */
public class QRCodeCreator {
    public static final int DEFAULT_SIZE = 400;

    public interface QRCodeCreateFinishHandler {
        /** bitmap is null when the text could not be encoded. */
        void onQRCodeCreate(Bitmap bitmap, String url);
    }

    /** A size x size black-on-white picture of content, or null when it can't be encoded. */
    public static Bitmap createQRCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Encodes the text off the main thread; a logo, when given, is drawn in the middle fifth. */
    public static class QRCodeCreateThread extends AsyncTask<Void, Void, Bitmap> {
        private final String url;
        private final Bitmap logo;
        private final QRCodeCreateFinishHandler handler;

        public QRCodeCreateThread(Context context, String url, Bitmap logo,
                                  QRCodeCreateFinishHandler handler) {
            this.url = url;
            this.logo = logo;
            this.handler = handler;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bitmap = createQRCode(url, DEFAULT_SIZE);
            if (bitmap != null && logo != null) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                int side = DEFAULT_SIZE / 5;
                int left = (DEFAULT_SIZE - side) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, left, left + side, left + side), null);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (handler != null) {
                handler.onQRCodeCreate(bitmap, url);
            }
        }
    }
}
