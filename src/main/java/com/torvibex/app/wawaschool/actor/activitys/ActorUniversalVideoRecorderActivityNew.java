/*
 * Records a timed video through the camera view inherited from VideoRecorder and hands the file
 * path back to the caller. A single button toggles recording. Starting schedules a one-second
 * countdown task and posts message 1 to the handler, and stopping posts message 2; the handler
 * turns these into startRecorder and finishRecording calls on the camera view. Recorder callbacks
 * then run a per-second progress timer and, on finish, either open a preview or set the result and
 * finish. Time limits come from intent extras, and a broadcast receiver for home and recent-apps
 * presses marks the result as having an error.
 */
package com.torvibex.app.wawaschool.actor.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.AppPreferences;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.exam.ExamTimerTask;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.galtalin.libs.videorecorder.CameraView;
import com.galtalin.libs.videorecorder.UniversalVideoPlayer;
import com.galtalin.libs.videorecorder.VideoRecorder;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ActorUniversalVideoRecorderActivityNew extends VideoRecorder
        implements CameraView.RecorderListener, CameraView.OrientationListener {
    private Button recordButton;
    private boolean previewOnRecorded = false;

    private Timer progressTimer;
    private int recordedSeconds;

    /**
     * Set from the constructor, so it always refers to the most recently constructed instance of
     * this activity.
     */
    private static ActorUniversalVideoRecorderActivityNew sInstance;
    private int minTimeLimit = 15;
    /**
     * In seconds. readIntentExtras replaces it with the timeLimit extra, which is in minutes,
     * times 60; the default of 5 gives 300.
     */
    private int totalTimeLimit = 300;
    /**
     * Lowered by one on each countdown tick. Elapsed recording time is derived everywhere as
     * totalTimeLimit - remainingTime.
     */
    private int remainingTime = totalTimeLimit;
    private TextView countdownView;
    private StringBuilder timeBuilder;

    private RecordingCountdownTask countdownTask;
    /**
     * Passed to the ExamTimerTask constructor in startCountdown. That runs from onCreate, before
     * any onPause, so the value passed is false.
     */
    private boolean paused = false;


    @Override
    protected int getContentViewId() {
        return R.layout.actor_universal_video_recorder_layout_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        registerReceiver(homeKeyReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
    }

    public static ActorUniversalVideoRecorderActivityNew getInstance() {
        return sInstance;
    }

    public static void setInstance(ActorUniversalVideoRecorderActivityNew instance) {
        sInstance = instance;
    }

    public ActorUniversalVideoRecorderActivityNew() {
        ActorUniversalVideoRecorderActivityNew.setInstance(this);
    }

    /**
     * readIntentExtras must run first, because the limits it sets are what the countdown and the
     * stop check compare against.
     */
    private void init() {
        readIntentExtras();
        initViews();
        startCountdown();
    }

    private void initViews() {
        countdownView = (TextView) findViewById(R.id.recordCountdownTextView);
        recordButton = (Button) findViewById(R.id.recordButton);
        if (recordButton != null) {
            recordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // An unselected button means no recording is running, so this branch starts
                    // one. The old task is cancelled first; otherwise two tasks would each lower
                    // remainingTime every second.
                    if (!view.isSelected()) {
                        if (countdownTask != null) {
                            countdownTask.cancel();
                        }
                        countdownTask = new RecordingCountdownTask();
                        // Each tick runs one second apart, starting one second after the click,
                        // and lowers remainingTime by one. countdownTimer exists already only when
                        // the exam has time left.
                        if (countdownTimer == null) {
                            countdownTimer = new Timer();
                        }
                        countdownTimer.schedule(countdownTask, 1000, 1000);

                        recordButton.setText(getString(R.string.stop_recording));
                        recordButton.setBackgroundResource(R.drawable.loacl_imageitem_pause_bg);
                        handler.sendEmptyMessage(1);
                    } else {
                        // Stopping is refused while the elapsed time is under the minimum. For
                        // example, with 300 total and 290 left, 10 < 15, so a toast is shown. The
                        // early return also skips the selection toggle and the 3-second disable
                        // below.
                        if ((totalTimeLimit - remainingTime) < minTimeLimit) {
                            TipsHelper.showToast(ActorUniversalVideoRecorderActivityNew.this, getString(R.string.tip_less_time, minTimeLimit + ""));
                            return;
                        }

                        recordButton.setText(getString(R.string.start_recording));
                        recordButton.setBackgroundResource(R.drawable.loacl_imageitem_start_bg);
                        handler.sendEmptyMessage(2);
                    }
                    // Toggled only after either branch has acted, so the selected state matches
                    // whether recording is running.
                    view.setSelected(!view.isSelected());

                    //防抖
                    recordButton.setEnabled(false);
                    recordButton.setTextColor(getResources().getColor(R.color.recorder_disabled_color));
                    // Taps are ignored for 3 seconds, so start and finish messages cannot be
                    // posted back to back.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recordButton.setEnabled(true);
                            recordButton.setTextColor(getResources().getColor(R.color.recorder_enabled_color));
                        }
                    }, 3000);
                }
            });

            recordButton.setSelected(false);
        }

    }

    /**
     * The path and file Uri are added only when the file exists and is non-empty. Otherwise only
     * hasError=true is returned. hasError reflects whether the home-key receiver fired since the
     * last onResume.
     */
    private void returnVideoResult(String videoFile) {
        Intent intent = new Intent();
        File file = new File(videoFile);
        if (file.exists() && file.length() > 0) {
            intent.putExtra("videoPath", videoFile);
            intent.setData(Uri.fromFile(new File(videoFile)));

            if (!hasError) {
                intent.putExtra("hasError", false);
            } else {
                intent.putExtra("hasError", true);
            }
        } else {
            intent.putExtra("hasError", true);
        }

        // Callers get RESULT_OK even when hasError is true.
        setResult(RESULT_OK, intent);
    }

    /**
     * The path is stored in the button tag and handled in a posted runnable, after this callback
     * returns. The button and camera view are reset synchronously, before that runnable runs. An
     * empty path finishes the activity without setting a result.
     */
    private void handleRecordedVideo(String videoPath) {
        if (!TextUtils.isEmpty(videoPath)) {
            if (recordButton != null) {
                recordButton.setTag(videoPath);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // In preview mode the player is started and this activity stays open, with
                        // no result set on this path.
                        if (previewOnRecorded) {
                            previewVideo((String) recordButton.getTag());
                        } else {
                            String videoFile = (String) recordButton.getTag();
                            if (!TextUtils.isEmpty(videoFile)) {
                                returnVideoResult(videoFile);
                            }
                            finish();
                        }
                    }
                });
            }
        } else {
            finish();
        }

        if (recordButton != null) {
            recordButton.setSelected(false);
            recordButton.setText(getString(R.string.start_recording));
            recordButton.setBackgroundResource(R.drawable.loacl_imageitem_start_bg);
        }

        getCameraView().reset();
    }

    /**
     * The first tick has zero delay, so recordedSeconds becomes 1 at once and then rises every
     * second. Each value is sent to the handler as message 0 in arg1.
     */
    private void startRecordingProgress() {
        recordedSeconds = 0;
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                recordedSeconds++;
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = recordedSeconds;
                handler.sendMessage(msg);
            }
        }, 0, 1000);
    }


    /**
     * Cancels the progress timer and the recording countdown task, but not countdownTimer, so an
     * exam task scheduled on it keeps running.
     */
    private void stopRecordingProgress() {
        if (recordButton != null) {
            recordButton.setSelected(false);
            recordButton.setText(getString(R.string.start_recording));
            recordButton.setBackgroundResource(R.drawable.loacl_imageitem_start_bg);
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
    }

    /**
     * previewOnRecorded defaults to false. timeLimit is read in minutes (default 5) and stored as
     * seconds. minTimeLimit is read as seconds (default 15). remainingTime is reset to the new
     * total.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            previewOnRecorded = getIntent().getBooleanExtra("previewOnRecorded", false);
        }

        timeBuilder = new StringBuilder();
        new Formatter(timeBuilder, Locale.getDefault());
        String timeLimit = "timeLimit";
        totalTimeLimit = getIntent().getExtras().getInt(timeLimit, 5) * 60;
        remainingTime = totalTimeLimit;
        timeLimit = "minTimeLimit";
        minTimeLimit = getIntent().getExtras().getInt(timeLimit, 15);
    }


    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Cleared each time the screen returns to the foreground, so only a home or recent-apps
        // press after this point marks the result.
        hasError = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        recordButton.setText(getString(R.string.start_recording));
        recordButton.setBackgroundResource(R.drawable.loacl_imageitem_start_bg);
        // Leaving the screen posts the finish message, ending any running recording, and resets
        // the button label.
        handler.sendEmptyMessage(2);
        paused = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. Cancelling countdownTimer stops both the exam task
        // and the recording countdown that share it.
        unregisterReceiver(homeKeyReceiver);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public void onOrientationChanged(int displayOrientation, int cameraOrientation) {
        super.onOrientationChanged(displayOrientation, cameraOrientation);
        // The record button is rotated to follow the device orientation reported for display and
        // camera.
        RotateAnimation animation = CameraView.getRotateAnimation(this, displayOrientation, cameraOrientation);
        if (recordButton != null) {
            recordButton.startAnimation(animation);
        }
    }

    @Override
    public void onRecorderStart() {
        super.onRecorderStart();
        // Progress counting starts only once the recorder reports it has actually started, not at
        // the button tap.
        startRecordingProgress();
    }

    @Override
    public void onRecorderStop() {
        super.onRecorderStop();
        stopRecordingProgress();
    }

    @Override
    public void onRecorderFinish(String videoPath) {
        super.onRecorderFinish(videoPath);
        // The finished path goes to handleRecordedVideo, which either previews it or returns it as
        // the result.
        handleRecordedVideo(videoPath);
    }

    @Override
    public void onRecorderError(Exception e) {
        super.onRecorderError(e);
        // On a recorder error, every timer is stopped and the activity finishes without setting a
        // result.
        stopRecordingProgress();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        finish();
    }

    @Override
    public void onRecorderCancel() {
        super.onRecorderCancel();
        stopRecordingProgress();
        // A cancelled recording resets the camera view without finishing the activity.
        getCameraView().reset();
    }

    /**
     * Ends recording the same way as the stop tap, but without the minimum-time check.
     */
    public void requestFinishRecording() {
        handler.sendEmptyMessage(2);
    }


    protected void previewVideo(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }

        Intent intent = new Intent(this, UniversalVideoPlayer.class);
        intent.putExtra("videoPath", videoPath);
        startActivity(intent);
    }

    /**
     * Runs on the Timer thread, so all state and view changes are pushed onto the UI thread.
     */
    class RecordingCountdownTask extends TimerTask {
        @Override
        public void run() {
            if (ActorUniversalVideoRecorderActivityNew.this != null && !ActorUniversalVideoRecorderActivityNew.this.isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        remainingTime = remainingTime - 1;
                        // Each tick stores whether elapsed time is under the minimum. For example,
                        // with 300 total, 286 left gives 14 elapsed and true; the next tick, 285,
                        // gives 15 and false.
                        if ((totalTimeLimit - remainingTime) < minTimeLimit) {
                            AppPreferences.putBoolean(ActorUniversalVideoRecorderActivityNew.this, "hasLessThan15SecondVideo", true);
                        } else {
                            AppPreferences.putBoolean(ActorUniversalVideoRecorderActivityNew.this, "hasLessThan15SecondVideo", false);
                        }

                        countdownView.setText(DateUtils.formatDuration(remainingTime * 1000L));
                        // At zero it posts the finish message. The task itself is not cancelled
                        // here.
                        if (remainingTime == 0) {
                            recordButton.setText(getString(R.string.start_recording));
                            recordButton.setBackgroundResource(R.drawable.loacl_imageitem_start_bg);
                            handler.sendEmptyMessage(2);
                        }
                    }
                });
            }
        }
    }

    /**
     * Created here when ExamTimerTask.getRemainingSeconds() is positive, else at the first
     * recording. The recording countdown is scheduled on this same timer.
     */
    Timer countdownTimer = null;
    ExamTimerTask storageCheckTask = null;
    /**
     * Schedules the exam task only when ExamTimerTask reports remaining seconds above zero, first
     * ticking one second later.
     */
    private void startCountdown() {
        int remainingSeconds = ExamTimerTask.getRemainingSeconds();
        if (remainingSeconds > 0) {
            if (storageCheckTask == null) {
                storageCheckTask = new ExamTimerTask(this, paused);
            }
            if (countdownTimer == null) {
                countdownTimer = new Timer();
            }
            countdownTimer.schedule(storageCheckTask, 1000, 1000);
        }
    }


    private boolean hasError = false;
    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * activity. Codes: 1 starts, 2 finishes, 3 cancels recording.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    getCameraView().startRecorder();
                    break;
                case 2:
                    getCameraView().finishRecording();
                    break;
                case 3:
                    getCameraView().cancelRecording();
                    break;
            }
        }
    };

    //监听Home键、多任务键
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {

        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the reason extra values "homekey" and "recentapps" set hasError; other reasons
            // are ignored. returnVideoResult copies hasError into the result.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    hasError = true;
                } else if (TextUtils.equals(reason, SYSTEM_RECENT_APPS)) {
                    hasError = true;
                }
            }
        }
    };
}
