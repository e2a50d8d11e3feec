/*
 * A full-screen dialog holding a VideoView with media controls, used for both video and audio
 * files. When the recorder reports state 1, play logs a play event with the path and position, and
 * dismissing logs the stop event that matches the media type. Dismissal is the single shutdown
 * path: it stops playback, logs the stop, stops the share manager if one was set, and then calls
 * the stop listener. Playback starts on show only when autoPlay is set; otherwise it waits for a
 * play call.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.iemaker.base.recording.CourseRecorder;

/**
 * Plays the video or audio of a page in a dialog. While a course is being recorded the plays,
 * pauses and stops are recorded too; closing the dialog stops the media and tells the listener.
 */
public class VideoAudioPlayDialog extends Dialog {

    public enum MEDIA_TYPE {
        VIDEO, AUDIO
    }

    public interface VideoDialogStopListener {
        void onStop();
    }

    private final VideoView videoView;
    private final CourseRecorder recorder;
    private final MEDIA_TYPE type;
    private final String mediaPath;
    private ShareManager shareManager;

    /** mediaPath is the video (label) and coverPath its cover image (name) . */
    public VideoAudioPlayDialog(Activity activity, String mediaPath, String coverPath, CourseRecorder recorder,
            final VideoDialogStopListener stopListener, MEDIA_TYPE type, final boolean autoPlay) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.recorder = recorder;
        this.type = type;
        this.mediaPath = mediaPath;
        videoView = new VideoView(activity);
        videoView.setMediaController(new MediaController(activity));
        // With a null path the VideoView gets no source to play.
        if (mediaPath != null) {
            videoView.setVideoURI(Uri.parse(mediaPath));
        }
        setContentView(videoView);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (autoPlay) {
                    play();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                videoView.stopPlayback();
                // Checked at dismiss time, so a recording started while the dialog was open still
                // gets the stop event.
                if (isRecording()) {
                    if (VideoAudioPlayDialog.this.type == MEDIA_TYPE.AUDIO) {
                        VideoAudioPlayDialog.this.recorder.addAudioStop();
                    } else {
                        VideoAudioPlayDialog.this.recorder.addVideoStop();
                    }
                }
                if (shareManager != null) {
                    shareManager.stop(null);
                }
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
    }

    private boolean isRecording() {
        // Only recorder state 1 counts as recording here; any other state skips event logging.
        return recorder != null && recorder.getRecordingState() == 1;
    }

    public void play() {
        videoView.start();
        if (isRecording()) {
            if (type == MEDIA_TYPE.AUDIO) {
                // The position is read right after start, so the event carries where playback
                // began.
                recorder.addAudioPlay(mediaPath, videoView.getCurrentPosition());
            } else {
                recorder.addVideoPlay(mediaPath, videoView.getCurrentPosition());
            }
        }
    }

    public void setShareManager(ShareManager shareManager) {
        this.shareManager = shareManager;
    }
}
