/*
 * Forwards image display requests to ImageLoaderHelper, always with memory caching, a placeholder
 * resource and a size limit. Chains of convenience overloads fill in defaults: the launcher icon
 * with 360x360 for normal and fixed images, and download_r with 120x120 for thumbnails. Every
 * chain ends in displayImageWithOptions. The cache and executor fields are only acted on by
 * release and evictImage, and only when they are non-null.
 */
package com.torvibex.app.wawaschool.imageloader;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.galtalin.zbarlib.R;
import com.mitaro.common.utils.ImageLoaderHelper;

import java.util.concurrent.ExecutorService;

public class ImageLoader2 {
    private BitmapCache cache;
    private ExecutorService executor = null;

    public ImageLoader2(Activity context, int threadPoolSize, int maxOfMemoryCache,
                       int defaultIconResource) {
    }

    public void release() {
        // shutdownNow interrupts running tasks and drops queued ones. Nulling the field makes a
        // second release call do nothing.
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }

        if (cache != null) {
            cache.clear();
        }
    }

    public void displayImage(String url, ImageView imageView) {
        displayImageWithPlaceholder(url, imageView, R.drawable.ic_launcher);
    }

    public void displayImageWithPlaceholder(String url, ImageView imageView, int defaultIconResource) {
        displayImageWithSize(url, imageView, defaultIconResource, 360, 360);
    }

    public void displayImageWithSize(String url, ImageView imageView, int defaultIconResource,
                                     int maxWidth, int maxHeight) {
        displayImageWithOptions(url, imageView, defaultIconResource, maxWidth, maxHeight, true);
    }

    /**
     * autoSize is copied straight into params.noScale. The plain chain passes true, while the
     * fixed and thumbnail chains pass false.
     */
    public void displayImageWithOptions(String url, ImageView imageView, int defaultIconResource,
                                        int maxWidth, int maxHeight, boolean autoSize) {
        ImageLoaderHelper.DisplayParams params = new ImageLoaderHelper.DisplayParams();
        params.cacheInMemory = true;
        params.width = maxWidth;
        params.height = maxHeight;
        params.placeholderResId = defaultIconResource;
        params.noScale = autoSize;
        ImageLoaderHelper.displayImageWithParams(url, imageView, params);
    }

    public void displayImageFixed(String url, ImageView imageView) {
        displayImageFixedWithPlaceholder(url, imageView, R.drawable.ic_launcher);
    }

    public void displayImageFixedWithPlaceholder(String url, ImageView imageView, int defaultIconResource) {
        displayImageFixedWithSize(url, imageView, defaultIconResource, 360, 360);
    }

    public void displayImageFixedWithSize(String url, ImageView imageView, int defaultIconResource,
                                          int maxWidth, int maxHeight) {
        displayImageWithOptions(url, imageView, defaultIconResource, maxWidth, maxHeight, false);
    }

    public void displayThumbnail(String url, ImageView imageView) {
        displayThumbnailWithPlaceholder(url, imageView, R.drawable.download_r);
    }


    /**
     * Thumbnails reuse the fixed path, so they get noScale false and a 120x120 limit instead of
     * 360x360.
     */
    public void displayThumbnailWithPlaceholder(String url, ImageView imageView, int defaultIconResource) {
        displayImageFixedWithSize(url, imageView, defaultIconResource, 120, 120);
    }

    public void evictImage(String url) {
        if (cache != null) {
            // Empty URLs are ignored, and remove runs only when the cache reports a bitmap for
            // that URL.
            if (!TextUtils.isEmpty(url) && cache.getBitmap(url) != null) {
                cache.remove(url);
            }
        }
    }

}
