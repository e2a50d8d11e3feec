/*
 * Full-screen VideoView player with a back button and an optional "more" button. onCreate reads
 * the launch extras through readIntentData, wires the views and starts playback. onPause and
 * onResume share the position field to resume where playback stopped, and subclasses hook the
 * "more" button through setupShareOptions.
 */
package com.libs.mediaplay;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.torvibex.app.wawaschool.R;

/**
 * 音视频播放页面：播放 "data" 中的 video_path（本地路径或网络地址），标题 TITLE；
 * 右上角"更多"按钮在 ishideBtnMore 为 false 时显示，点击交给 setupShareOptions。
 */
public class MediaPlayerActivity extends Activity implements View.OnClickListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    protected String title;
    protected String videoPath;
    protected boolean hideMoreButton = true;
    private VideoView videoView;
    /**
     * Playback offset in milliseconds, saved in onPause and cleared on completion. 0 means there
     * is nothing to resume.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediaplay);
        // Must run before the title and "more" button are set up, because both read the fields it
        // fills. With no "data" bundle, title stays null and the button stays hidden.
        readIntentData();
        ((TextView) findViewById(R.id.media_title)).setText(title);
        findViewById(R.id.media_back).setOnClickListener(this);
        View moreView = findViewById(R.id.media_more);
        moreView.setVisibility(hideMoreButton ? View.GONE : View.VISIBLE);
        moreView.setOnClickListener(this);

        // Assigned before the empty-path return, so onPause and onDestroy still have a view to
        // call into.
        videoView = (VideoView) findViewById(R.id.media_video_view);
        // With no path, no listeners are set and nothing plays; the page only shows the toast.
        if (TextUtils.isEmpty(videoPath)) {
            Toast.makeText(this, R.string.media_play_no_path, Toast.LENGTH_SHORT).show();
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    /** 读取 "data" 中的 TITLE、video_path、ishideBtnMore。 */
    protected void readIntentData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle == null) {
            return;
        }
        title = bundle.getString("TITLE", "");
        videoPath = bundle.getString("video_path");
        // When the key is missing, the default true keeps the "more" button hidden.
        hideMoreButton = bundle.getBoolean("ishideBtnMore", true);
    }

    /** "更多"按钮：子类在这里提供分享。 */
    protected void setupShareOptions() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.media_back) {
            finish();
        } else if (v.getId() == R.id.media_more) {
            setupShareOptions();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Resetting here keeps onResume from seeking back into a clip that already ended.
        position = 0;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(this, R.string.media_play_error, Toast.LENGTH_SHORT).show();
        // Returning true marks the error as handled, so the player does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            position = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a pause taken during playback leaves a positive offset, for example 42000 ms, which
        // is sought to before restarting.
        if (position > 0) {
            videoView.seekTo(position);
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the underlying player when the page goes away.
        videoView.stopPlayback();
    }
}
