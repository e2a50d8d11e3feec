// Stand-in for the UMeng social SDK (com.umeng.socialize.media.UMImage, not served by Maven):
// the picture of a share, from a url, a resource or a bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage implements UMediaObject {
    private String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    /** The url of an image made from one, otherwise null. */
    public String asUrlImage() {
        return url;
    }
}
