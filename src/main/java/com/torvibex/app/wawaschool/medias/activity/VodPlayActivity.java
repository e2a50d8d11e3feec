/*
 * Picks the play address for on-demand playback, on top of what MediaPlayerActivity reads from the
 * Intent.
 */
package com.torvibex.app.wawaschool.medias.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.calnolix.apps.share.VideoPlayUrls;

/**
 * 点播页面："data" 中有 PLAY_PATH（音频）时播放该地址，有 KEY_VIDEO_ID 时播放该视频 id 的播放地址；
 * 标题、分享等与 MediaPlayerActivity 相同。
 */
public class VodPlayActivity extends MediaPlayerActivity {

    @Override
    protected void readIntentData() {
        super.readIntentData();
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle == null) {
            return;
        }
        String playPath = bundle.getString("PLAY_PATH");
        String videoId = bundle.getString("KEY_VIDEO_ID");
        // PLAY_PATH wins over KEY_VIDEO_ID. A video id "42" gives VideoPlayUrls.playUrl followed
        // by "42", and with neither set, videoPath keeps the value super set.
        if (!TextUtils.isEmpty(playPath)) {
            videoPath = playPath;
        } else if (!TextUtils.isEmpty(videoId)) {
            videoPath = VideoPlayUrls.playUrl + videoId;
        }
    }
}
