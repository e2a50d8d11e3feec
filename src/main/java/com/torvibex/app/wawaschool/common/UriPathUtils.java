/*
 * Resolves a picked Uri to a local file path by delegating to ImageUtils.getPathFromUri;
 * getRealPath is an alias of getPath.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.net.Uri;

import com.mitaro.common.utils.ImageUtils;

/**
 * 把选取结果的 Uri 解析成本地文件路径，解析不了时为 null。
 */
public class UriPathUtils {

    public static String getPath(Context context, Uri uri) {
        return ImageUtils.getPathFromUri(context, uri);
    }

    /** 同 getPath。 */
    public static String getRealPath(Context context, Uri uri) {
        return getPath(context, uri);
    }
}
