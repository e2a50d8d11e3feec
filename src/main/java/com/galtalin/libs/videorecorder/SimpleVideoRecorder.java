/*
 * Recording screen with one button that starts and stops recording, plus a minutes:seconds clock.
 * Starting a recording resets the clock and posts a one-second ticker on the main thread's
 * handler. The ticker ends the recording once the limit is reached. The stop callback removes the
 * ticker, the finish callback returns the path to the caller and closes the screen, and an error
 * shows a toast and closes it.
 */
package com.galtalin.libs.videorecorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.torvibex.app.wawaschool.R;

import java.io.File;
import java.util.Locale;

/**
 * 简单录像：按一下开始、再按一下结束；extra "videoDuration"（秒，大于 0 时）到时自动结束。
 * 录好后以 "videoPath" 返回 RESULT_OK。
 */
public class SimpleVideoRecorder extends VideoRecorder implements View.OnClickListener {
    private Button recordButton;
    private TextView timeView;
    /**
     * Limit in seconds; 0 or less means no limit.
     */
    private int duration;
    /**
     * Seconds counted since the current recording began.
     */
    private int seconds;
    private final Handler handler = new Handler();
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Runs once a second after onRecorderStart; with duration 10, the tenth tick finishes
            // the recording instead of posting again.
            seconds++;
            showTime();
            if (duration > 0 && seconds >= duration) {
                // finishRecording leads to onRecorderStop, which removes any further ticks.
                getCameraView().finishRecording();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.vr_simple_video_recorder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        duration = getIntent().getIntExtra("videoDuration", 0);
        timeView = (TextView) findViewById(R.id.vr_record_time);
        recordButton = (Button) findViewById(R.id.vr_record_button);
        recordButton.setOnClickListener(this);
        showTime();
    }

    @Override
    public void onClick(View v) {
        // One button toggles, based on whether the camera view holds a recorder.
        if (getCameraView().isRecording()) {
            getCameraView().finishRecording();
        } else {
            getCameraView().startRecorder();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends a running recording normally, so its file is kept and returned.
        getCameraView().finishRecording();
    }

    @Override
    public void onRecorderStart() {
        // Restarts the clock for each recording.
        seconds = 0;
        recordButton.setText(R.string.vr_stop_record);
        handler.postDelayed(ticker, 1000);
    }

    @Override
    public void onRecorderStop() {
        // Removing the ticker stops the clock after a manual stop.
        handler.removeCallbacks(ticker);
        recordButton.setText(R.string.vr_start_record);
    }

    @Override
    public void onRecorderFinish(String videoPath) {
        // The path is sent both as an extra and as a file URI in the result data.
        setResult(RESULT_OK, new Intent().putExtra("videoPath", videoPath)
                .setData(Uri.fromFile(new File(videoPath))));
        finish();
    }

    @Override
    public void onRecorderError(Exception e) {
        handler.removeCallbacks(ticker);
        Toast.makeText(this, R.string.vr_record_error, Toast.LENGTH_SHORT).show();
        finish();
    }

    private void showTime() {
        // Shows minutes and seconds, so 75 seconds reads 01:15; Locale.US keeps ASCII digits.
        timeView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
