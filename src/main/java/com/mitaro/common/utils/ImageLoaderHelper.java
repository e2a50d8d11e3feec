package com.mitaro.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class ImageLoaderHelper {
    /**
     * Caller-filled display settings. If only one of width and height is set,
     * buildOptionsFromParams copies it into the other. A placeholderResId of zero or less means no
     * placeholder.
     */
    public static class DisplayParams {
        public int width;
        public int height;
        public boolean cacheInMemory;
        public boolean cacheOnDisc;
        public boolean noScale;
        public int placeholderResId;
    }

    public static void displayImageWithPlaceholder(String path, ImageView imageView, int placeholderResId) {
        if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
            path = "file://" + path;
        }
        // 240 + 120 gives a 360x360 target.
        ImageLoader.getInstance().displayImage(path, imageView,
                buildOptions(240 + 120, 240 + 120, placeholderResId));
    }

    public static void displayImageWithParams(String path, ImageView imageView, DisplayParams params) {
        if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
            path = "file://" + path;
        }
        ImageLoader.getInstance().displayImage(path, imageView, buildOptionsFromParams(params));

    }

    public static void displayImageWithDefaults(String path, ImageView imageView) {
        if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
            path = "file://" + path;
        }
        ImageLoader.getInstance().displayImage(path, imageView, getDefaultOptions());
    }

    public static DisplayImageOptions.Builder createDefaultOptionsBuilder() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // An inSampleSize of 2 decodes at half the width and height, a quarter of the pixels.
        options.inSampleSize = 2;

        return new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(options).resetViewBeforeLoading(true);
    }

    private static ImageLoaderConfiguration createLoaderConfig(Context context) {
        // Three threads, a 4 MB frequency-limited memory cache holding images up to 360x360, and a
        // 50 MB disk cache capped at 100 files. LIFO loads the most recently requested images
        // first. The downloader uses a 5 s connect timeout and a 30 s read timeout.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(240 + 120, 240 + 120)
                .threadPoolSize(3)
                .memoryCache(new UsingFreqLimitedMemoryCache(4 * 1024 * 1024))
                .threadPriority(3)
                .memoryCacheSize(4 * 1024 * 1024).discCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO).discCacheFileCount(100)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .build();

        return config;
    }

    public static DisplayImageOptions buildOptions(int width, int height, int placeholderResId) {
        return createOptionsBuilder(width, height, placeholderResId).build();
    }

    public static DisplayImageOptions.Builder createOptionsBuilder(int width, int height, int placeholderResId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This new Options object keeps inSampleSize at its default, unlike the one built in
        // createDefaultOptionsBuilder, and it replaces that one below.
        options.outWidth = width;
        options.outHeight = height;

        DisplayImageOptions.Builder builder = createDefaultOptionsBuilder().decodingOptions(options);
        // One resource is used for the empty-URI, failure and loading states alike.
        if (placeholderResId > 0) {
            builder.showImageForEmptyUri(placeholderResId)
                    .showImageOnFail(placeholderResId)
                    .showImageOnLoading(placeholderResId);
        }

        return builder;
    }

    public static DisplayImageOptions buildOptionsFromParams(DisplayParams params) {
        DisplayImageOptions.Builder builder = null;

        // A null params yields null options, and the loader then applies its configured defaults.
        if (params != null) {
            builder = new DisplayImageOptions.Builder();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;

            // Writes back into the caller's params: width 200 and height 0 become 200x200. If both
            // are zero, no decoding options are set, so the inSampleSize of 2 above goes unused.
            if (params.height > 0 || params.width > 0) {
                if (params.height == 0) params.height = params.width;
                if (params.width == 0) params.width = params.height;

                options.outWidth = params.width;
                options.outHeight = params.height;
                builder.decodingOptions(options);
            }

            if (params.placeholderResId > 0) {
                builder.showImageForEmptyUri(params.placeholderResId)
                        .showImageOnFail(params.placeholderResId)
                        .showImageOnLoading(params.placeholderResId);
            }

            builder.cacheInMemory(params.cacheInMemory);
            builder.cacheOnDisc(params.cacheOnDisc);
            builder.considerExifParams(true)
                    .imageScaleType(params.noScale ? ImageScaleType.NONE : ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true);
        }

        return builder != null ? builder.build() : null;
    }

    /**
     * Built on the first getDefaultOptions call and reused after that. Assigning this public field
     * replaces what later calls return.
     */
    public static DisplayImageOptions defaultOptions = null;
    public static DisplayImageOptions getDefaultOptions() {
        if (defaultOptions != null) return defaultOptions;
        defaultOptions = createDefaultOptionsBuilder().build();

        return defaultOptions;
    }

    public static void initImageLoader(Context context) {
        // Called from BaseApplication.onCreate.
        ImageLoader.getInstance().init(createLoaderConfig(context));
    }
}
