/*
 * Records a video answer within a time limit and returns it to the caller as an activity result.
 * Intent extras set the limit in minutes, a minimum length and an exam time. The record button
 * posts start or finish messages to recordHandler, which drives the CameraView, and the recorder
 * callbacks start or stop the progress timers and pass the finished path to handleRecordedPath.
 * One shared countdownTimer runs the per-second RecordingTimerTask and, when examTime > 0, the
 * exam countdown. A broadcast receiver marks the exam as interrupted on a Home or recent-apps
 * press, which makes the result report an error.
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
import com.torvibex.app.wawaschool.exam.ExamTimerTaskSimple;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.galtalin.libs.videorecorder.CameraView;
import com.galtalin.libs.videorecorder.UniversalVideoPlayer;
import com.galtalin.libs.videorecorder.VideoRecorder;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ActorUniversalVideoRecorder extends VideoRecorder implements
        CameraView.RecorderListener, CameraView.OrientationListener {

    /**
     * The button's selected state means a recording is running; its tag holds the path of the last
     * finished video.
     */
    private Button recordButton;
    private TextView timeView;
    private Timer progressTimer;
    private RecordingTimerTask progressTask;

    // 录制完成后是否预览视频
    private boolean previewMode = false;
    /**
     * progressTimer adds one to this every second and sends it as arg1 of a progress message;
     * recordHandler has no case for that message.
     */
    private int elapsedSeconds;

    private int minTimeLimit = 15;// 最小时长限制
    private int totalTimeLimit = 5 * 60;// 总时长限制
    /**
     * Counts down once per second while recording, so totalTimeLimit - remainingSeconds is the
     * recorded length so far.
     */
    private int remainingSeconds = 5 * 60;// 剩余时长限制
    private boolean isPaused = false;
    /**
     * Shared by the exam countdown and the recording countdown; onDestroy and onRecorderError
     * cancel it, which stops both.
     */
    Timer countdownTimer = null;
    ExamTimerTaskSimple examCountdownTask = null;
    /**
     * Read from the intent, passed to the exam task and returned with the result; 0 means no exam
     * countdown runs.
     */
    private int examTime;

    private StringBuilder timeBuilder;

    // 保存用户离开页面是否中断考试的标志位
    private boolean hasInterruptedExam = false;
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_universal_video_recorder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init reads the intent before it builds the views and starts the exam timer, because the
        // timer depends on examTime.
        init();

        // 注册广播，用于监听Home键及最近任务键事件
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // onDestroy unregisters this receiver, which sets hasInterruptedExam.
        registerReceiver(homeKeyReceiver, homeFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(homeKeyReceiver);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    private void init() {
        readIntentParams();
        initViews();
        startExamTimer();
    }

    private void initViews() {
        timeView = (TextView) findViewById(R.id.current_time);
        recordButton = (Button) findViewById(R.id.record_control);
        if (recordButton != null) {
            recordButton
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A button that is not selected means the recorder is idle, so this
                            // click starts recording. Any earlier recording task is cancelled
                            // first so that only one countdown ticks.
                            if (!v.isSelected()) {
                                if(progressTask != null) {
                                    progressTask.cancel();
                                }
                                progressTask = new RecordingTimerTask();
                                // Uses countdownTimer, which startExamTimer creates only when
                                // examTime > 0, so it is created here otherwise. The first tick
                                // comes after 1 s, then one every 1 s.
                                if (countdownTimer == null) {
                                    countdownTimer = new Timer();
                                }
                                countdownTimer.schedule(progressTask, 1000L, 1000L);

                                recordButton.setText(getString(R.string.click_to_stop_record));
                                recordButton
                                        .setBackgroundResource(R.drawable.ic_take_video_stop);
                                recordHandler
                                        .sendEmptyMessage(HandlerMessage.MESSAGE_START_RECORDER);
                            } else {
                                //判断当前录制时长是否大于最小时长限制
                                if(totalTimeLimit-remainingSeconds < minTimeLimit){
                                    // With a 5-minute limit, 300 - 290 = 10 seconds recorded is
                                    // below a 15-second minimum. The click then only shows a
                                    // toast, and the button stays selected and enabled.
                                    TipsHelper.showToast(ActorUniversalVideoRecorder.this,
                                            getString(R.string.record_time_limit_tips,""+minTimeLimit));
                                    return;
                                }
                                recordButton.setText(getString(R.string.label_take_video));
                                recordButton
                                        .setBackgroundResource(R.drawable.ic_take_video_play);
                                recordHandler
                                        .sendEmptyMessage(HandlerMessage.MESSAGE_FINISH_RECORDER);
                            }
                            // The selected state is flipped only after a start or an accepted
                            // stop; a rejected stop returns before this line.
                            v.setSelected(!v.isSelected());

                            // The button is disabled for 3 seconds after each start or stop, so a
                            // quick second tap cannot send another start or finish message while
                            // the camera changes state.
                            recordButton.setEnabled(false);
                            recordButton.setTextColor(getResources()
                                    .getColor(
                                            R.color.subject_button_unenable_bg));
                            recordHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recordButton.setEnabled(true);
                                    recordButton.setTextColor(getResources()
                                            .getColor(
                                                    R.color.subject_button_enable_bg));
                                }
                            }, 3000);
                        }
                    });
            // The button starts unselected, which means idle.
            recordButton.setSelected(false);
        }
    }

    /**
     * Sets RESULT_OK in every case, so the caller has to check "hasError". It is true when the
     * file is missing or empty, or when the user left through Home or recent apps. The path, exam
     * time and file Uri are added only when the file exists and is not empty.
     */
    private void saveResult(String path) {
        Intent intent = new Intent();
        boolean hasError = false;
        File file = new File(path);
        if(!file.exists() || !(file.length() > 0)) {
            hasError = true;
        }
        if(!hasError){
            intent.putExtra("videoPath", path);
            intent.putExtra("examTime",examTime);
            intent.setData(Uri.fromFile(new File(path)));
            //将考试中断标志位设到intent中去
            if(!hasInterruptedExam) {
                intent.putExtra("hasError", false);
            }
            else {
                intent.putExtra("hasError", true);
            }
        }else{
            intent.putExtra("hasError", true);
        }
        setResult(RESULT_OK,intent);
    }

    private void handleRecordedPath(String path) {
        // An empty path means no video was produced, so the activity finishes without this method
        // setting a result.
        if (!TextUtils.isEmpty(path)) {
            if(recordButton != null) {
                // The path is stored in the button's tag and read back inside the posted runnable,
                // which runs later on the handler's thread.
                recordButton.setTag(path);
                recordHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // In preview mode the video plays in UniversalVideoPlayer and this
                        // activity stays open; otherwise the result is saved and the activity
                        // finishes.
                        if (previewMode) {
                            previewVideo((String) recordButton.getTag());
                        } else {
                            String path = (String) recordButton.getTag();
                            if(!TextUtils.isEmpty(path)) {
                                saveResult(path);
                            }
                            finish();
                        }
                    }
                });
            }
        } else {
            finish();
        }
        // This runs at once, before the posted runnable, and puts the button and the camera view
        // back to idle.
        if (recordButton != null) {
            recordButton.setSelected(false);
            recordButton.setText(getString(R.string.label_take_video));
            recordButton.setBackgroundResource(R.drawable.ic_take_video_play);
        }
        getCameraView().reset();
    }

    /**
     * The count starts at 0 and the first tick comes immediately, then one tick per second.
     */
    private void startRecordingProgress() {
        elapsedSeconds = 0;
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                elapsedSeconds++;
                Message message = new Message();
                message.what = HandlerMessage.MESSAGE_PROGRESS_UPDATE;
                message.arg1 = elapsedSeconds;
                recordHandler.sendMessage(message);
            }
        }, 0, 1000);
    }

    /**
     * Cancelling only progressTask, not countdownTimer, leaves the shared timer able to schedule
     * the next recording task.
     */
    private void stopRecordingProgress() {
        if (recordButton != null) {
            recordButton.setSelected(false);
            recordButton.setText(getString(R.string.label_take_video));
            recordButton.setBackgroundResource(R.drawable.ic_take_video_play);
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    private void readIntentParams() {
        if (getIntent() != null) {
            // When true, handleRecordedPath plays the video instead of returning it.
            previewMode = getIntent().getBooleanExtra("previewOnRecorded", false);
        }

        timeBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(timeBuilder, Locale.getDefault());

        //这里接手目的地传进来的总时长
        remainingSeconds = getIntent().getExtras().getInt("timeLimit",5)*60;
        examTime = getIntent().getExtras().getInt("examTime",0);

        // "timeLimit" is in minutes: the default of 5 gives 300 seconds, which is both the
        // countdown start and totalTimeLimit.
        totalTimeLimit = remainingSeconds;
        minTimeLimit = getIntent().getExtras().getInt("minTimeLimit", 15);
    }

    /**
     * Does nothing when the path is empty.
     */
    protected void previewVideo(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(this, UniversalVideoPlayer.class);
        intent.putExtra("videoPath", path);
        startActivity(intent);
    }

    @Override
    public void onOrientationChanged(int orientation, int lastOrientation) {
        super.onOrientationChanged(orientation, lastOrientation);
        // The button turns with the device, using the animation CameraView builds from the old and
        // new orientation.
        RotateAnimation rotateAnimation = CameraView.getRotateAnimation(this, orientation, lastOrientation);
        if (recordButton != null) {
            recordButton.startAnimation(rotateAnimation);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen always asks the camera view to finish recording, whether or not a
        // recording is running.
        recordButton.setText(getString(R.string.label_take_video));
        recordButton.setBackgroundResource(R.drawable.ic_take_video_play);
        recordHandler.sendEmptyMessage(HandlerMessage.MESSAGE_FINISH_RECORDER);

        // isPaused is read only when the exam task is first created in startExamTimer.
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // Returning to the screen clears the flag, so it counts only while the activity is away.
        hasInterruptedExam = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRecorderCancel() {
        // A cancel stops the timers and resets the camera; no result is produced.
        super.onRecorderCancel();
        stopRecordingProgress();
        getCameraView().reset();
    }

    @Override
    public void onRecorderFinish(String recorderPath) {
        super.onRecorderFinish(recorderPath);
        // Every finished recording goes through handleRecordedPath, which either previews the
        // video or saves the result and finishes.
        handleRecordedPath(recorderPath);
    }

    @Override
    public void onRecorderStart() {
        super.onRecorderStart();
        startRecordingProgress();
    }

    @Override
    public void onRecorderStop() {
        super.onRecorderStop();
        stopRecordingProgress();
    }

    @Override
    public void onRecorderError(Exception ex) {
        super.onRecorderError(ex);
        // On an error both timers stop and the activity closes without setting a result.
        stopRecordingProgress();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        finish();
    }

    /**
     * Runs on the Timer's thread but moves each tick to the UI thread, so remainingSeconds and the
     * views change only on the main thread.
     */
    class RecordingTimerTask extends TimerTask {
        @Override
        public void run() {
            if (ActorUniversalVideoRecorder.this != null
                    && !ActorUniversalVideoRecorder.this.isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        remainingSeconds--;
                        // Stores whether the recording is still shorter than minTimeLimit,
                        // whatever that limit is. For a 15-second minimum, 300 - 286 = 14 gives
                        // true and the next tick gives false.
                        if(totalTimeLimit-remainingSeconds < minTimeLimit){
                            AppPreferences.putBoolean(ActorUniversalVideoRecorder.this, "hasLessThan15SecondVideo", true);
                        }else{
                            AppPreferences.putBoolean(ActorUniversalVideoRecorder.this, "hasLessThan15SecondVideo", false);
                        }
                        // The seconds are turned into milliseconds for formatDuration; for
                        // example, 125 becomes 125000.
                        timeView.setText(DateUtils.formatDuration((long)(remainingSeconds) * 1000));
                        // At zero the recording finishes automatically, as if stop were pressed,
                        // but without the minimum-length check.
                        if (remainingSeconds == 0) {
                            recordButton.setText(getString(R.string.label_take_video));
                            recordButton.setBackgroundResource(R.drawable.ic_take_video_play);
                            recordHandler.sendEmptyMessage(HandlerMessage.MESSAGE_FINISH_RECORDER);
                        }
                    }
                });
            }
        }
    }

    private void startExamTimer(){

        // The exam countdown runs only when examTime is positive; its task is created once and
        // reused.
        if(examTime > 0) {
            if (examCountdownTask == null) {
                examCountdownTask = new ExamTimerTaskSimple(ActorUniversalVideoRecorder.this, examTime, isPaused);
            }
            if (countdownTimer == null) {
                countdownTimer = new Timer();
            }
            countdownTimer.schedule(examCountdownTask, 1000L, 1000L);
        }
    }

    /**
     * These codes go in msg.what for recordHandler; MESSAGE_PROGRESS_UPDATE has no case there, so
     * progress messages do nothing.
     */
    class HandlerMessage {
        public static final int MESSAGE_START_RECORDER = 1;
        public static final int MESSAGE_FINISH_RECORDER = 2;
        public static final int MESSAGE_CANCEL_RECORDER = 3;
        public static final int MESSAGE_PROGRESS_UPDATE = 0;
    }

    /**
     * The handler is created during activity construction without a Looper argument, so it is
     * bound to the main thread and the camera calls run there.
     */
    private Handler recordHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HandlerMessage.MESSAGE_START_RECORDER:
                    getCameraView().startRecorder();
                    break;
                case HandlerMessage.MESSAGE_FINISH_RECORDER:
                    getCameraView().finishRecording();
                    break;
                case HandlerMessage.MESSAGE_CANCEL_RECORDER:
                    getCameraView().cancelRecording();
                    break;
            }
        }
    };

    /**
     * These keys and values match the "reason" extra the system sends with
     * ACTION_CLOSE_SYSTEM_DIALOGS.
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";//home key
        String SYSTEM_HOME_RECENTAPPS = "recentapps";//long home key

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();//获得Action

            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {//按了，系统窗口关闭事件
                String reason = intent.getStringExtra(SYSTEM_REASON);
                // Both the Home key and the recent-apps key mark the exam as interrupted; any
                // other reason leaves the flag as it is.
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    //表示按了home键,程序到了后台
                    hasInterruptedExam = true;
                }
                else if(TextUtils.equals(reason, SYSTEM_HOME_RECENTAPPS)){
                    //表示长按home键，显示最近使用的程序列表
                    hasInterruptedExam = true;
                }
            }
        }
    };
}
