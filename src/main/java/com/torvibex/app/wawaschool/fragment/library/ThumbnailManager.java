package com.torvibex.app.wawaschool.fragment.library;

import android.widget.ImageView;

import com.mitaro.common.utils.ImageLoaderHelper;

/**
 * Shows pictures of a screen through Universal Image Loader (set up by the application).
 * Thumbnails are decoded at most 240 px a side, full images at most 720 px; the WithDefault and
 * avatar variants keep the default picture while loading and when the url is empty or fails.
 */
public class ThumbnailManager {
    private static final int THUMBNAIL_SIZE = 240;
    private static final int IMAGE_SIZE = 720;

    private void display(String url, ImageView imageView, int defaultResId, int size) {
        if (imageView == null) {
            return;
        }
        ImageLoaderHelper.DisplayParams params = new ImageLoaderHelper.DisplayParams();
        params.width = size;
        params.height = size;
        params.cacheInMemory = true;
        params.cacheOnDisc = true;
        params.placeholderResId = defaultResId;
        ImageLoaderHelper.displayImageWithParams(url, imageView, params);
    }

    public void displayImage(String url, ImageView imageView) {
        display(url, imageView, 0, IMAGE_SIZE);
    }

    public void displayImage(String url, ImageView imageView, int defaultResId) {
        display(url, imageView, defaultResId, IMAGE_SIZE);
    }

    public void displayImageWithDefault(String url, ImageView imageView, int defaultResId) {
        display(url, imageView, defaultResId, IMAGE_SIZE);
    }

    /** Same as displayImage; loads a picture into a view. */
    public void loadImage(String url, ImageView imageView, int defaultResId) {
        display(url, imageView, defaultResId, IMAGE_SIZE);
    }

    public void displayThumbnail(String url, ImageView imageView) {
        display(url, imageView, 0, THUMBNAIL_SIZE);
    }

    public void displayThumbnail(String url, ImageView imageView, int defaultResId) {
        display(url, imageView, defaultResId, THUMBNAIL_SIZE);
    }

    public void displayThumbnailWithDefault(String url, ImageView imageView, int defaultResId) {
        display(url, imageView, defaultResId, THUMBNAIL_SIZE);
    }

    public void displayUserIconWithDefault(String url, ImageView imageView, int defaultResId) {
        display(url, imageView, defaultResId, THUMBNAIL_SIZE);
    }

    public void displayAvatar(String url, ImageView imageView, int defaultResId) {
        display(url, imageView, defaultResId, THUMBNAIL_SIZE);
    }
}
