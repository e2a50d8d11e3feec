/*
 * Declares the bitmap lookup, removal and clearing operations that ImageLoader2 calls on its
 * cache.
 */
package com.torvibex.app.wawaschool.imageloader;

import android.graphics.Bitmap;

public class BitmapCache {
    public Bitmap getBitmap(String url) {
        throw null;
    }

    public void remove(String url) {
        throw null;
    }

    public void clear() {
        throw null;
    }
}
