/*
 * Builds Glide RequestOptions for three display styles: a circular crop, fit-center scaling, and
 * fit-center with a drawn border. Each method starts from a Glide static factory and chains its
 * cache, placeholder and error settings onto it.
 */
package com.galtalin.intleducation.glide;

import android.support.annotation.DrawableRes;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide图片加载设置
 */

public class ImageOptions2 {

    /**
     * 设置圆形图片
     * @param placeholderResId 占位图Id
     * @param errorResId 错误图片Id
     * @return 图片加载设置
     */
    public static RequestOptions circleOptions(@DrawableRes int placeholderResId, @DrawableRes int errorResId){
        // AUTOMATIC lets Glide choose what to store on disk, and memory caching stays on.
        return RequestOptions
                .circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(placeholderResId)
                .error(errorResId)
                .centerCrop()
                .skipMemoryCache(false);
    }

    // 不裁剪图片
    public static RequestOptions fitCenterOptions(@DrawableRes int placeholderResId, @DrawableRes int errorResId, @DrawableRes int noneResId){
        // With DiskCacheStrategy.NONE the image is kept out of Glide's disk cache, while memory
        // caching stays on.
        return RequestOptions
                .fitCenterTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(placeholderResId)
                .error(errorResId)
                .skipMemoryCache(false);
    }

    /**
     * 带边框的图片加载设置
     * @param placeholderId 占位图Id
     * @param strokeColor 边框颜色
     * @param strokeWidth 边框宽度
     * @return 图片加载设置
     */
    public static RequestOptions strokeOptions(@DrawableRes int placeholderId, int strokeColor, float strokeWidth){
        // The placeholder resource doubles as the error image, and DATA stores the unmodified
        // source data on disk.
        RequestOptions options = RequestOptions
                .fitCenterTransform()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(placeholderId)
                .error(placeholderId);
        // BorderTransformation builds its equals, hashCode and disk cache key from stroke width
        // and color, so two options with the same border settings match in Glide's cache.
        options = options.transform(new BorderTransformation(strokeWidth,strokeColor));
        options = options.skipMemoryCache(false);
        return options;
    }

}
