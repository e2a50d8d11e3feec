/*
 * Builds a ShareInfo for an audio or video resource whose target URL is VideoPlayUrls.playUrl plus
 * the resource id. It attaches a SharedResource of type stream and opens the inherited share panel
 * from the activity's decor view. The public flag, collection school id and choice-library flag
 * are set before share and default to true, null and false.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;

import com.calnolix.apps.share.ShareInfo;
import com.calnolix.apps.share.SharedResource;
import com.calnolix.apps.share.VideoPlayUrls;
import com.galtalin.zbarlib.R;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享一个音视频资源：从页面底部弹出分享面板，分享的链接是该资源的播放地址。
 * 收藏学校、是否来自精品库随分享一起交给面板。
 */
public class ShareDialog extends SharePanel {

    private boolean publicRes = true;
    private String collectionSchoolId;
    private boolean fromChoiceLib;

    public ShareDialog(Activity activity) {
        super(activity);
    }

    public void setPublicRes(boolean publicRes) {
        this.publicRes = publicRes;
    }

    public void setCollectionSchoolId(String collectionSchoolId) {
        this.collectionSchoolId = collectionSchoolId;
    }

    public void setFromChoiceLib(boolean fromChoiceLib) {
        this.fromChoiceLib = fromChoiceLib;
    }

    /**
     * resId 形如 "id-type" 时，播放地址取 id 部分。
     */
    public void share(String resId, String title, String authorId, String postType) {
        // Only the part before the first dash is used: "123-2" gives "123", and an id without a
        // dash is used whole.
        String id = resId.contains("-") ? resId.substring(0, resId.indexOf("-")) : resId;
        String url = VideoPlayUrls.playUrl + id;
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(title);
        // postType serves as both the share text and the resource description.
        shareInfo.setContent(postType);
        shareInfo.setTargetUrl(url);
        shareInfo.setPublicResource(publicRes);
        shareInfo.setMediaObject(new UMImage(activity, R.drawable.ic_launcher));

        SharedResource resource = new SharedResource();
        // The resource keeps the full resId, including any suffix dropped from the URL.
        resource.setId(resId);
        resource.setTitle(title);
        resource.setDescription(postType);
        resource.setAuthorId(authorId);
        resource.setShareUrl(url);
        resource.setType("stream");
        shareInfo.setSharedResource(resource);

        Map<String, Object> extras = new HashMap<>();
        extras.put("CollectionSchoolId", collectionSchoolId);
        extras.put("isFromChoiceLib", fromChoiceLib);
        show(activity.getWindow().getDecorView(), shareInfo, extras);
    }
}
