/*
 * Builds one share action from a ShareInfo and the chosen share type and starts it through the
 * share SDK. The caller's listener receives the SDK's result callbacks.
 */
package com.calnolix.apps.share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Hands a ShareInfo to the share SDK. Share types: 0 WeChat, 1 WeChat moments, 2 Weibo, 3 QQ.
 */
public class ShareExecutor {
    /**
     * The share type is the index into this array, so the order fixes the mapping: type 1 selects
     * WEIXIN_CIRCLE, and share rejects any type outside 0..3.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ
    };

    private Activity activity;

    public ShareExecutor(Activity activity) {
        this.activity = activity;
    }

    /** An unknown type or a null content shares nothing. */
    public void share(int shareType, ShareInfo content, UMShareListener listener) {
        if (content == null || shareType < 0 || shareType >= PLATFORMS.length) {
            return;
        }
        ShareAction action = new ShareAction(activity).setPlatform(PLATFORMS[shareType])
                .withTitle(content.getTitle())
                .withText(content.getContent())
                .withTargetUrl(content.getTargetUrl())
                .setCallback(listener);
        // Only an image media object is attached; any other media object is left out, and the
        // share goes out with title, text and link alone.
        if (content.getMediaObject() instanceof UMImage) {
            action.withMedia((UMImage) content.getMediaObject());
        }
        action.share();
    }
}
