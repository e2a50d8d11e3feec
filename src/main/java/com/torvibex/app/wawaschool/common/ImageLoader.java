/*
 * Shows a network image in an ImageView through the Universal Image Loader singleton. One
 * placeholder resource is used while loading, for an empty URL and on failure, with memory and
 * disk caching on, and the options are rebuilt on every call.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 把网络图片显示到 ImageView（Universal Image Loader，内存与磁盘缓存）。
 */
public class ImageLoader {

    /**
     * 加载时与失败时显示 placeholderResId；listener 可为 null。
     */
    public void loadImage(String url, ImageLoadingListener listener, ImageView imageView,
                          int placeholderResId, Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderResId)
                .showImageForEmptyUri(placeholderResId)
                .showImageOnFail(placeholderResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The library singleton must already be initialised with a configuration, otherwise
        // displayImage throws.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage(url, imageView, options, listener);
    }
}
