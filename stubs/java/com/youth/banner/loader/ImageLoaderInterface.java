// Stand-in for the banner library's ImageLoaderInterface (com.youth.banner 1.4, not served by
// Maven): makes the view of one page and shows an image in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
