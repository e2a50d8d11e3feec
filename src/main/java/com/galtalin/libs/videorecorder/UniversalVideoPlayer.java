/*
 * Plays the video at the path passed in the intent, with standard media controls, starting at
 * once.
 */
package com.galtalin.libs.videorecorder;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.torvibex.app.wawaschool.R;

/**
 * 播放一个录好的视频（extra "videoPath"）。
 */
public class UniversalVideoPlayer extends Activity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vr_universal_video_player);
        videoView = (VideoView) findViewById(R.id.vr_video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("videoPath"));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback while the screen is not in front.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and frees the player when the screen goes away.
        videoView.stopPlayback();
    }
}
