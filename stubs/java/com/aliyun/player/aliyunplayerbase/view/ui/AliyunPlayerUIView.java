// Stand-in for the Aliyun player SDK (com.aliyun.player.aliyunplayerbase.view.ui, not served by
// Maven). Plain stand-in: no Aliyun VOD service; a url is played with Android's VideoView, a vid
// alone shows nothing.
package com.aliyun.player.aliyunplayerbase.view.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class AliyunPlayerUIView extends FrameLayout {
    private final VideoView videoView;

    public AliyunPlayerUIView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitleBarCanShow(boolean canShow) {
    }

    public void setTitle(String title) {
    }

    public void play(String vid, String url) {
        if (!TextUtils.isEmpty(url)) {
            videoView.setVideoPath(url);
            videoView.start();
        }
    }

    public void onPause() {
        videoView.pause();
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
