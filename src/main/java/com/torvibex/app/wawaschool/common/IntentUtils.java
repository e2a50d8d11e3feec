/*
 * Opens links in the in-app WebActivity, adding query parameters to the URL first when a map is
 * given.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.net.Uri;

import com.galtalin.lqresviewlib.office365.WebActivity;

import java.util.Map;

/**
 * 在应用内的网页界面打开链接。
 */
public class IntentUtils {

    public static void openUrl(Activity activity, String url, String title) {
        WebActivity.start(activity, url, title);
    }

    /** 参数按查询串拼到 url 后再打开，例如 SchoolId=1 得 url?SchoolId=1。 */
    public static void openWebPage(Activity activity, String url, Map<String, String> params,
                                   String title) {
        // buildUpon keeps any query already in url, and appendQueryParameter encodes each key and
        // value, so a value with spaces or & stays one parameter.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        openUrl(activity, builder.build().toString(), title);
    }
}
