/*
 * Extends the library media player so that it reads playback and sharing details from the "data"
 * bundle of the launching intent. readIntentData fills both this class's fields and the inherited
 * title, videoPath and hideMoreButton. setupShareOptions later uses those fields to configure and
 * open a ShareDialog for the resource.
 */
package com.torvibex.app.wawaschool.medias.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.ShareDialog;
import com.torvibex.app.wawaschool.common.ToastUtils;

public class MediaPlayerActivity extends com.libs.mediaplay.MediaPlayerActivity {

    private String authorId;
    private String resId;
    private boolean isPublicRes = true;
    private String collectionSchoolId;
    private boolean isFromChoiceLib = false;

    private int resourceType;


    @Override
    protected void readIntentData() {

        Intent intent = getIntent();
        // If there is no intent or no bundle, every field keeps its default, such as isPublicRes
        // true and resourceType 0. A bundle that lacks the key instead gives -1.
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("data");

        if (bundle == null) {
            ToastUtils.showToastTextShort(this, "no data");
            return;
        }
        resId = bundle.getString("resId");
        resourceType = bundle.getInt("resourceType", -1);
        authorId = bundle.getString("authorId");
        title = bundle.getString("TITLE", "");   //设置视频标题
        videoPath = bundle.getString("video_path");
        collectionSchoolId = bundle.getString("CollectionSchoolId", "");
        isFromChoiceLib = bundle.getBoolean("isFromChoiceLib", false);
        isPublicRes = bundle.getBoolean("IsPublicRes", true);
        hideMoreButton = bundle.getBoolean("ishideBtnMore", true);

    }


    @Override
    protected void setupShareOptions() {
        // Sharing needs both an author and a resource id; otherwise the method does nothing.
        if (!TextUtils.isEmpty(authorId) && !TextUtils.isEmpty(resId)) {

            // A suffixed id overrides the bundle value. For example, resId "123-3" splits into
            // ["123", "3"], so resourceType becomes 3 and the video label is used.
            if (resId.contains("-")) {
                resourceType = Integer.valueOf(resId.split("-")[1]);
            }

            String postType = "";
            // Any type other than 2 or 3 is shared with an empty postType.
            if (resourceType == 2) {
                postType = getString(R.string.recommend_read_voice);
            } else if (resourceType == 3) {
                postType = getString(R.string.recommend_read_video);
            }
            ShareDialog dialog = new ShareDialog(MediaPlayerActivity.this);
            dialog.setPublicRes(isPublicRes);
            dialog.setCollectionSchoolId(collectionSchoolId);
            dialog.setFromChoiceLib(isFromChoiceLib);
            dialog.share(resId, title, authorId, postType);

        }
    }

}
