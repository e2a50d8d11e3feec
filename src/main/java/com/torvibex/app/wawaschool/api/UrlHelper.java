/*
 * Turns relative resource paths into full URLs under ApiUrls.BASE_URL and supplies a default
 * domain list. Values that already name an http or https address are returned as they are, and an
 * empty path yields an empty string instead of a bare base URL.
 */
package com.torvibex.app.wawaschool.api;

import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

public class UrlHelper {
    static {
        // The share platforms are only looked up here, nothing keeps them
        SHARE_MEDIA wechat = SHARE_MEDIA.WEIXIN;
        SHARE_MEDIA wechatCircle = SHARE_MEDIA.WEIXIN_CIRCLE;
        SHARE_MEDIA qq = SHARE_MEDIA.QQ;
        SHARE_MEDIA qzone = SHARE_MEDIA.QZONE;
    }

    public static String toFullUrl(String relUrl) {
        // Delegates with an empty suffix, so the result is only the base URL joined to the
        // normalised path.
        return buildUrl(relUrl, "");
    }

    public static String buildUrl(String relUrl, String param) {
        if (TextUtils.isEmpty(relUrl)) {
            return "";
        }
        if (!TextUtils.isEmpty(relUrl) && relUrl.startsWith("http:")
                || relUrl.contains("https:")) {
            return relUrl;
        }
        // Example: the path a\b//c.png with param ?x=1 becomes a/b//c.png, then a/b/c.png, and
        // finally BASE_URL + a/b/c.png?x=1.
        if (!TextUtils.isEmpty(relUrl) && relUrl.contains("\\")) {
            relUrl = relUrl.replace("\\", "/");
        }
        if (!TextUtils.isEmpty(relUrl) && relUrl.contains("//")) {
            relUrl = relUrl.replace("//", "/");
        }
        return ApiUrls.BASE_URL + relUrl + param;
    }

    public static ArrayList<String> getDefaultDomains() {
        ArrayList<String> domains = new ArrayList<String>();

        domains.add("demoapp");
        return domains;
    }
}
