/*
 * Image loader for the banner view that has Glide load each page's path or URL into that page's
 * ImageView.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载器：用 Glide 把图片地址加载到每一页的 ImageView。
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
