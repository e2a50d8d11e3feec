/*
 * Records a microphone clip to an .m4a file in a full-screen popup, plays it back with a seek bar,
 * optionally renames it, and hands the final path to a listener. Clicks on one record icon drive
 * two integer states: recordState goes 0 (idle), 1 (recording), 2 (done), and once done playState
 * cycles 0 (stopped), 1 (playing), 2 (paused). refreshViewState derives every widget's visibility
 * and icon from those two fields, so each transition sets the fields first and then calls it. A
 * shared Handler runs progressUpdater every 100 ms while a MediaPlayer exists. Dismissal stops the
 * recorder and releases the player.
 */
package com.galtalin.libs.mediapaper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galtalin.apps.views.ContainsEmojiEditText;
import com.mitaro.common.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordPopupWindow extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private Activity activity;

    /**
     * Computed once at class load; AUDIO_DIR below is built from it.
     */
    public static final String STORAGE_ROOT = Environment.getExternalStorageDirectory()
            .toString();
    public static final String APP_ROOT_DIR = STORAGE_ROOT + "/galtalin/wawatong/";

    /**
     * Both rename paths move the recording into this directory, wherever it was first written.
     */
    public static final String AUDIO_DIR = APP_ROOT_DIR + "audios/";

    private LayoutInflater layoutInflater;
    private TextView uploadButton;
    private ImageView recordIcon;
    private TextView recordStateView;
    private Chronometer recordDuration;
    private LinearLayout playTimeLayout;
    private LinearLayout fileNameLayout;
    private ContainsEmojiEditText fileNameEditText;
    private TextView playTimeView;
    private TextView recordTimeView;
    private SeekBar audioSeekBar;
    private MediaPlayer mediaPlayer;
    private int recordState = 0;        //0：未录制   1：正在录制  2：录制完成
    private int playState = 0;          //0:没有播放   1：正在播放  2：暂停播放

    /**
     * Receives the final file path once per upload click.
     */
    public UploadListener uploadListener;
    /**
     * Starts as the caller's path, of which startRecording keeps only the directory. It then holds
     * the recording's path, and later the renamed path.
     */
    private String filePath = null;
    private TextView cancelButton;
    private LinearLayout rerecordButton;
    MediaRecorder mediaRecorder = null;
    /**
     * The file being written or last recorded; deleteRecordFile removes it and sets this back to
     * null.
     */
    File recordFile = null;
    /**
     * Called only after the delayed dismiss that follows cancel or upload, not on other
     * dismissals.
     */
    DestroyListener destroyListener;
    /**
     * Counts chronometer ticks since recording began; recordTimeView shows this count when
     * recording stops.
     */
    private int elapsedSeconds = 0;
    /**
     * Built with no looper argument, so it posts to the thread that constructs the window; it
     * carries progressUpdater and the delayed reset after playback ends.
     */
    Handler handler = new Handler();
    /**
     * When true, the recording keeps its timestamp name and the name field stays hidden.
     */
    private boolean skipRename;
    /**
     * Only changes the upload button label, and takes precedence over skipRename for it.
     */
    private boolean sendMode;

    /**
     * Leaves sendMode false. Fields must be assigned before initView, because bindViews reads
     * sendMode and skipRename to choose the button label.
     */
    public RecordPopupWindow(Activity activity, String filePath, UploadListener uploadListener, boolean skipRename) {
        this.activity = activity;
        this.filePath = filePath;
        this.uploadListener = uploadListener;
        this.skipRename = skipRename;

        initView();
    }

    public RecordPopupWindow(Activity activity, String filePath, UploadListener uploadListener, boolean skipRename, boolean sendMode) {
        this.activity = activity;
        this.filePath = filePath;
        this.uploadListener = uploadListener;
        this.skipRename = skipRename;
        this.sendMode = sendMode;

        initView();
    }

    /**
     * bindViews must run before setupWindow, since setupWindow calls refreshViewState, which
     * touches the bound views.
     */
    private void initView() {
        layoutInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.layout_recordview_popwindow, null);
        bindViews();
        setupWindow();
    }

    public void bindViews() {
        cancelButton = contentView.findViewById(R.id.cancel_btn);
        // onClick returns at once for this view, so the listener makes the area clickable with no
        // action.
        contentView.findViewById(R.id.spare_part).setOnClickListener(this);
        rerecordButton = contentView.findViewById(R.id.rerecord_btn);
        uploadButton = contentView.findViewById(R.id.upload_btn);
        // Label choice: sendMode gives the send text, otherwise skipRename gives the OK text,
        // otherwise the layout's own text stays.
        if (sendMode) {
            uploadButton.setText(R.string.mp_send);
        } else if (skipRename) {
            uploadButton.setText(R.string.mp_ok);
        }
        recordIcon = contentView.findViewById(R.id.record_icon);
        recordStateView = contentView.findViewById(R.id.record_state_tview);
        recordDuration = contentView.findViewById(R.id.recduration);
        playTimeLayout = contentView.findViewById(R.id.record_play_time_layout);
        fileNameLayout = contentView.findViewById(R.id.file_name_layout);
        fileNameEditText = contentView.findViewById(R.id.file_name_edittext);
        playTimeView = contentView.findViewById(R.id.palay_time_view);
        recordTimeView = contentView.findViewById(R.id.record_time_view);
        audioSeekBar = contentView.findViewById(R.id.audioseek);

        recordDuration.setText(formatSeconds(0));
        playTimeView.setText(formatSeconds(0));

        cancelButton.setOnClickListener(this);
        recordIcon.setOnClickListener(this);
        rerecordButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);

        // With recordState 0 this hides the seek bar, name field, re-record and upload buttons.
        refreshViewState();

        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
                // progressUpdater's setProgress calls also fire this callback with fromUser false,
                // and those calls are ignored.
                if (fromUser == true) {
                    // With no player, a drag creates one and prepares it asynchronously. Once
                    // prepared it only sets the range and starts progressUpdater; it does not
                    // start playback.
                    if (mediaPlayer == null) {
                        if (TextUtils.isEmpty(filePath)) {
                            ToastUtils.showToast(activity, activity.getString(R.string.mp_should_have_path));
                        }

                        if (!new File(filePath).exists()) {
                            ToastUtils.showToast(activity, activity.getString(R.string.mp_File_does_not_exist));
                        }

                        mediaPlayer = new MediaPlayer();

                        try {
                            mediaPlayer.setDataSource(filePath);
                            mediaPlayer.prepareAsync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // The range is the clip length in milliseconds, so a progress
                                // value maps directly to a seekTo position.
                                seekBar.setMax(mediaPlayer.getDuration());
                                handler.post(progressUpdater);
                                seekBar.setEnabled(true);
                            }
                        });

                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Natural end: frees the player, stops the updater, and returns
                                // the bar, icon and time label to the stopped state.
                                mediaPlayer.release();
                                mediaPlayer = null;
                                handler.removeCallbacks(progressUpdater);
                                seekBar.setProgress(0);

                                playState = 0;
                                refreshViewState();

                                playTimeView.setText(formatSeconds(0));
                            }
                        });
                    } else {
                        // With an existing player, each drag seeks to the new position and plays
                        // from there. A paused (2) or stopped (0) state becomes playing (1).
                        mediaPlayer.seekTo(seekBar.getProgress());
                        mediaPlayer.start();

                        // Shows the new position at once instead of waiting for the next updater
                        // tick.
                        updatePlayTime();

                        if (playState == 2) {
                            playState = 1;
                        }

                        if (playState == 0) {
                            playState = 1;
                        }

                        refreshViewState();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pauses without changing playState, so the icon keeps its state; the next user
                // progress change restarts playback through seekTo and start.
                pausePlayback();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Every dismissal path, including outside taps, ends the recorder and player so neither
        // keeps the microphone or file open.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                stopRecording();
                releasePlayer();
            }
        });
    }

    /**
     * Unlike pausePlayback, this also records the paused state and refreshes the icon.
     */
    public void pauseIfPlaying() {
        if (mediaPlayer != null&&mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playState = 2;
            refreshViewState();
        }
    }

    /**
     * Only pauses the player; callers set playState themselves.
     */
    private void pausePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    private void startPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Releases any earlier player first, so repeated calls do not stack players. Playback starts
     * in onPrepared, not here. An exception from setDataSource reaches onClick, which resets
     * playState to 0.
     */
    void preparePlayer() throws Exception {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.showToast(activity, activity.getString(R.string.mp_should_have_path));
        }

        if (!new File(filePath).exists()) {
            ToastUtils.showToast(activity, activity.getString(R.string.mp_File_does_not_exist));

        }

        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(filePath);
        mediaPlayer.prepareAsync();

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
                audioSeekBar.setMax(mediaPlayer.getDuration());
                handler.post(progressUpdater);
                audioSeekBar.setEnabled(true);
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer1) {
                mediaPlayer.release();
                mediaPlayer = null;

                // The reset waits 200 ms. Meanwhile progressUpdater sees a null player with
                // playState still 1, snaps the bar to its maximum and stops rescheduling; this
                // runnable then zeroes everything.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        audioSeekBar.setProgress(0);
                        playState = 0;
                        refreshViewState();
                        playTimeView.setText(formatSeconds(0));
                    }
                }, 200);
            }
        });
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * At 65,400 ms the bar reads 65400 and the label 65 s, shown as "00:01:05". The runnable
     * reposts itself only while a player exists.
     */
    Runnable progressUpdater = new Runnable() {
        public void run() {
            if (mediaPlayer != null) {
                audioSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                playTimeView.setText(formatSeconds(mediaPlayer.getCurrentPosition() / 1000));
                handler.postDelayed(progressUpdater, 100);
            } else {
                // A stopped state clears every time label and the bar.
                if (playState == 0) {
                    recordDuration.setText(formatSeconds(0));
                    recordTimeView.setText(formatSeconds(0));
                    playTimeView.setText(formatSeconds(0));
                    audioSeekBar.setProgress(0);
                } else {
                    audioSeekBar.setProgress(audioSeekBar.getMax());
                    playTimeView.setText(formatSeconds(audioSeekBar.getMax() / 1000));
                    handler.removeCallbacks(progressUpdater);
                }
            }
        }
    };

    /**
     * Shows at offset 0,0 with no gravity; because the window is MATCH_PARENT in both directions,
     * it covers the screen.
     */
    public void togglePopup() {
        if (!isShowing()) {
            showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
        } else {
            dismiss();
        }
    }

    public void toggleAt(View locationBasedView) {
        if (!isShowing()) {
            showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
        } else {
            dismiss();
        }
    }


    /**
     * 3,725,000 ms gives 3725 s, which is 1 h, 2 min, 5 s, shown as "01:02:05". For non-negative
     * input this matches formatSeconds.
     */
    private void updatePlayTime() {
        if (mediaPlayer != null) {
            int totalSeconds = mediaPlayer.getCurrentPosition() / 1000;
            int hours = (totalSeconds / 60) / 60;
            int minutes = (totalSeconds / 60) % 60;
            int seconds = totalSeconds % 60;

            if (minutes < 0 || seconds < 0) {
                playTimeView.setText("00:00:00");
            } else {
                String timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                playTimeView.setText(timeString);
            }
        }
    }

    private void setupWindow() {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        refreshViewState();
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the name field take keyboard input.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.update();
        // A background is set alongside setOutsideTouchable; on older platform versions, outside
        // taps dismiss a PopupWindow only when it has one.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
    }

    /**
     * Keeps the directory of filePath and names the file after the current epoch milliseconds. For
     * example, "/a/b/x.m4a" becomes "/a/b/1700000000000.m4a". renameRecordedFile later relies on
     * that all-digit name. A path with no separator gives an empty prefix, so the file name is
     * relative.
     */
    private void startRecording() {
        try {
            String recordFileName = Long.toString(System.currentTimeMillis());      //录制的文件的名字，根据时间设置
            recordFile = new File(filePath.substring(0, filePath.lastIndexOf(File.separator) + 1) + recordFileName + ".m4a");
            if (!recordFile.getParentFile().exists()) {
                recordFile.getParentFile().mkdirs();
            }
            mediaRecorder = new MediaRecorder();

            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);                //记录
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
            mediaRecorder.prepare();

            // The tick listener overwrites the chronometer's own text with formatSeconds of a tick
            // counter, so the display always shows hours as well.
            recordDuration.setBase(SystemClock.elapsedRealtime());
            recordDuration.start();
            recordDuration.setText(formatSeconds(0));
            elapsedSeconds = 0;
            recordDuration.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    elapsedSeconds++;
                    recordDuration.setText(formatSeconds(elapsedSeconds));
                }
            });

            mediaRecorder.start();
            // filePath switches to the new file only after start succeeds.
            filePath = recordFile.getPath();
        } catch (Exception e) {
            // onClick has already switched to the recording state, so this rolls recordState back
            // to 0 and deletes the partial file.
            ToastHelper.showErrorToast(activity, activity.getString(R.string.error_record_msg));
            stopRecording();
            deleteRecordFile();
            recordState = 0;
            refreshViewState();
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no recorder exists, so the dismiss listener can call it unconditionally.
     */
    public void stopRecording() {
        try {
            if (mediaRecorder != null) {
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.setOnInfoListener(null);
                mediaRecorder.setPreviewDisplay(null);
                // 停止录制
                try {
                    // MediaRecorder.stop throws a RuntimeException when no valid data was
                    // captured. The finally block still releases the recorder and stops the
                    // chronometer, and the outer catch logs the exception.
                    mediaRecorder.stop();
                } finally {
                    // 释放资源
                    mediaRecorder.release();
                    mediaRecorder = null;
                    recordDuration.stop();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void notifyDestroyListener() {
        if (destroyListener != null) {
            destroyListener.onDestroy();
        }
    }

    /**
     * Acts only when the name without its extension is all digits, as startRecording produces. It
     * parses the milliseconds back into a date formatted as AUD_yyyyMMdd_HHmmss in the default
     * time zone. filePath and the name field take the new name either way, while recordFile moves
     * only when renameTo succeeds.
     */
    private void renameRecordedFile() {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            long currentTime = System.currentTimeMillis();
            String fileName = getFileNameFromPath(filePath);
            String fileNameWithoutExtension = fileName.substring(0, fileName.lastIndexOf("."));
            if (!TextUtils.isEmpty(fileNameWithoutExtension) && TextUtils.isDigitsOnly(fileNameWithoutExtension)) {
                currentTime = Long.parseLong(fileNameWithoutExtension);
                String newFileNameWithoutExtension = "AUD_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(currentTime));
                File newFile = new File(AUDIO_DIR, newFileNameWithoutExtension);
                if (file.renameTo(newFile)) {
                    recordFile = newFile;
                }
                filePath = newFile.getAbsolutePath();
                fileNameEditText.setText(newFileNameWithoutExtension);
                fileNameEditText.setSelection(newFileNameWithoutExtension.length());
            }
        }
    }

    /**
     * recordFile is cleared only when the file existed.
     */
    private void deleteRecordFile() {
        if (recordFile != null && recordFile.exists()) {
            recordFile.delete();
            recordFile = null;
        }
    }

    /**
     * For 3725: hours 3725/3600 = 1 gives "01"; the remainder 125 gives minutes 2, "02"; seconds 5
     * gives "05"; the result is "01:02:05". Hours above 99 print every digit, so 360000 gives
     * "100:00:00".
     */
    public String formatSeconds(int totalSeconds) {
        String hour = "00";
        String minute = "00";
        String second = "00";

        hour = totalSeconds / 3600 > 9 ? (totalSeconds / 3600 + "") : ("0" + (totalSeconds / 3600));
        int remainSeconds = totalSeconds % 3600;

        minute = remainSeconds / 60 > 9 ? remainSeconds / 60 + "" : "0" + remainSeconds / 60;

        remainSeconds = remainSeconds % 60;
        second = remainSeconds > 9 ? remainSeconds + "" : "0" + remainSeconds;

        return hour + ":" + minute + ":" + second;
    }

    /**
     * Strips one trailing separator, then returns the text after the last '/'. "/a/b/" gives "b",
     * a path with no '/' comes back whole, and null or empty input gives null.
     */
    public static String getFileNameFromPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        if (filePath.endsWith(File.separator)) {
            filePath = filePath.substring(0, filePath.length() - 1);
        }
        String fileName = null;
        int start = filePath.lastIndexOf('/') + 1;
        try {
            fileName = filePath.subSequence(start, filePath.length()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * Waits 500 ms on the view's queue, then dismisses, which triggers the dismiss cleanup, and
     * notifies the destroy listener.
     */
    private void dismissDelayed(final View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                PopupWindow popupWindow = RecordPopupWindow.this;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                notifyDestroyListener();
            }
        }, 500);
    }

    /**
     * Discards everything, including the recorded file, before closing.
     */
    private void cancelRecording(View view) {
        stopRecording();
        releasePlayer();
        deleteRecordFile();
        dismissDelayed(view);
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.spare_part) {
            return;
        }
        if (v.getId() == R.id.cancel_btn) {
            cancelRecording(v);
        } else if (v.getId() == R.id.record_icon) {
            // recordState is set and the view refreshed before startRecording, so a failure there
            // can roll back to 0.
            if (recordState == 0) {//开始录制
                recordState = 1;
                refreshViewState();
                startRecording();
            } else if (recordState == 1) {//录制完毕
                // The shown length comes from the tick counter. When renaming is enabled, the file
                // is renamed before the recorder is stopped.
                recordTimeView.setText(formatSeconds(elapsedSeconds));
                recordState = 2;
                refreshViewState();
                if (!skipRename) {
                    renameRecordedFile();
                }
                stopRecording();    //停止录制
            } else {//最终录音
                if (playState == 0) {//没有播放
                    playState = 1;
                    try {
                        preparePlayer();
                    } catch (Exception e) {
                        playState = 0;
                        releasePlayer();
                        e.printStackTrace();
                    }
                } else if (playState == 1) {//正在播放   暂停播放
                    playState = 2;
                    pausePlayback();
                } else if (playState == 2) {//播放暂停状态   继续播放
                    playState = 1;
                    startPlayback();
                }
                refreshViewState();
            }
        } else if (v.getId() == R.id.rerecord_btn) {//重录模式
            // Resets both states and deletes the file. filePath keeps its old value, so the next
            // recording goes to that path's directory, which is AUDIO_DIR after a rename.
            recordState = 0;
            playState = 0;
            refreshViewState();
            deleteRecordFile();
            recordDuration.setText(formatSeconds(0));
            recordTimeView.setText(formatSeconds(0));
            playTimeView.setText(formatSeconds(0));
            audioSeekBar.setProgress(0);
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } else if (v.getId() == R.id.upload_btn) {
            // Pauses playback first so the file is not moved while it is being played.
            pauseIfPlaying();
            File file = new File(filePath);
            if (!skipRename) {
                // The edit text plus ".m4a" becomes the name, so "memo" turns into AUDIO_DIR +
                // "memo.m4a". The listener receives that path, and the window closes 500 ms later.
                String toFileName = fileNameEditText.getText().toString() + ".m4a";
                File toFile = new File(AUDIO_DIR, toFileName);
                file.renameTo(toFile);
                filePath = toFile.getAbsolutePath();
            }
            if (uploadListener != null) {
                uploadListener.onUpload(filePath);
            }
            dismissDelayed(v);
        }
    }

    public void refreshViewState() {
        // The seek bar starts hidden and is shown again only in the done state.
        audioSeekBar.setVisibility(View.GONE);
        //所有未录制模式
        if (recordState == 0) {
            playTimeLayout.setVisibility(View.GONE);
            recordDuration.setVisibility(View.VISIBLE);
            recordStateView.setText(R.string.mp_click_record);
            recordIcon.setImageResource(R.drawable.prepare_record_icon);
            fileNameLayout.setVisibility(View.GONE);
            rerecordButton.setVisibility(View.GONE);
            uploadButton.setVisibility(View.GONE);
        } else {//有录制模式
            if (recordState == 1) {
                playTimeLayout.setVisibility(View.GONE);
                recordDuration.setVisibility(View.VISIBLE);
                recordStateView.setText(R.string.mp_finish_record);
                recordIcon.setImageResource(R.drawable.mp_recording_icon);
                fileNameLayout.setVisibility(View.GONE);
                rerecordButton.setVisibility(View.GONE);
                uploadButton.setVisibility(View.GONE);
            } else {
                recordDuration.setVisibility(View.GONE);
                playTimeLayout.setVisibility(View.VISIBLE);
                recordStateView.setText(R.string.mp_play_recodr);
                audioSeekBar.setVisibility(View.VISIBLE);
                if (skipRename) {
                    fileNameLayout.setVisibility(View.GONE);
                } else {
                    fileNameLayout.setVisibility(View.VISIBLE);
                }
                rerecordButton.setVisibility(View.VISIBLE);
                uploadButton.setVisibility(View.VISIBLE);
                // Stopped and paused show the play image; playing shows the pause image.
                if (playState == 0 || playState == 2) {
                    recordIcon.setImageResource(R.drawable.mp_play_record_icon);
                } else {
                    recordIcon.setImageResource(R.drawable.mp_audio_pause_logo);
                }
            }
        }
    }

    public interface UploadListener {
        void onUpload(String filePath);
    }

    public interface DestroyListener {
        void onDestroy();
    }
}
