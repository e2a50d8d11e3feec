/*
 * Camera preview surface that records video. When its surface is created it opens the default
 * camera and shows a portrait preview. startRecorder unlocks that camera and gives it to a
 * MediaRecorder writing to the path from setOutputPath. finishRecording and cancelRecording stop
 * and free the recorder, relock the camera and report through RecorderListener. isRecording just
 * tests whether a recorder exists. While the view is attached, an orientation listener rounds
 * device rotation to quarter turns, reports changes and stores the value used for the next
 * recording's orientation hint.
 */
package com.galtalin.libs.videorecorder;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import java.io.File;

/**
 * 摄像头预览和录像：startRecorder 开始把视频录到 setOutputPath 给的文件，finishRecording
 * 结束并回调 onRecorderFinish(路径)，cancelRecording 结束并删除文件。设备转动（按 90 度计）时回调
 * OrientationListener，录像的方向也随之设置。
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Each callback is called directly from the CameraView method that reaches that state, on the
     * thread that called it.
     */
    public interface RecorderListener {
        void onRecorderStart();

        void onRecorderStop();

        /**
         * Comes right after onRecorderStop, and only when stop succeeded; the file at videoPath is
         * kept.
         */
        void onRecorderFinish(String videoPath);

        /**
         * Called when opening the camera or starting or stopping fails; except for a failure in
         * surfaceCreated, the output file has already been deleted.
         */
        void onRecorderError(Exception e);

        /**
         * Called once the recording is stopped and its file deleted.
         */
        void onRecorderCancel();
    }

    public interface OrientationListener {
        /** orientation、lastOrientation 为 0、90、180、270。 */
        void onOrientationChanged(int orientation, int lastOrientation);
    }

    private Camera camera;
    private MediaRecorder recorder;
    private String outputPath;
    private RecorderListener recorderListener;
    private OrientationListener orientationListener;
    private OrientationEventListener orientationEventListener;
    /**
     * Last rounded device rotation in degrees, 0 before any reading.
     */
    private int orientation;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        orientationEventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                // Skips readings when no angle is known, such as when the device lies flat.
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Rounds to the nearest quarter turn: 44 gives 89/90 = 0, 46 gives 91/90 = 1 and
                // so 90, and 350 gives 395/90 = 4, %4 = 0, so angles near 360 wrap to 0.
                int rounded = ((degrees + 45) / 90 % 4) * 90;
                // Only a change of quarter is reported, so small moves within one quarter cause no
                // callback.
                if (rounded != orientation) {
                    int last = orientation;
                    orientation = rounded;
                    if (orientationListener != null) {
                        orientationListener.onOrientationChanged(rounded, last);
                    }
                }
            }
        };
    }

    /** 按钮等随设备转动：从 -lastOrientation 转到 -orientation 度。 */
    public static RotateAnimation getRotateAnimation(Context context, int orientation, int lastOrientation) {
        // Negative angles turn a view against the device's turn so it stays upright, about its
        // centre; going from 0 to 90 turns the view from 0 to -90 degrees.
        RotateAnimation animation = new RotateAnimation(-lastOrientation, -orientation,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        // Keeps the end angle after the animation, so the next one can start from there at
        // -lastOrientation.
        animation.setFillAfter(true);
        return animation;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setRecorderListener(RecorderListener listener) {
        this.recorderListener = listener;
    }

    public void setOrientationListener(OrientationListener listener) {
        this.orientationListener = listener;
    }

    /**
     * A recorder exists only between a successful start and a stop, cancel or failure, as each of
     * these clears it.
     */
    public boolean isRecording() {
        return recorder != null;
    }

    public void startRecorder() {
        // A second start while recording does nothing and sends no callback.
        if (recorder != null) {
            return;
        }
        try {
            // Opens the camera here if the surface has not done so yet.
            openCamera();
            File file = new File(outputPath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // The camera must be unlocked before MediaRecorder.setCamera can use it;
            // releaseRecorder locks it again.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // MediaRecorder needs its sources set before setProfile or setOutputFormat.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // The 480p profile sets format, encoders, size and bit rates in one call; without it
            // only format and encoders are set and the rest stays at recorder defaults.
            if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)) {
                recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            recorder.setOutputFile(outputPath);
            // Adds the device rotation to the 90 degrees the preview uses: orientation 90 gives
            // 180, and 270 gives (90 + 270) % 360 = 0. It is read once, so turning the device
            // mid-recording does not change it.
            recorder.setOrientationHint((90 + orientation) % 360);
            recorder.setPreviewDisplay(getHolder().getSurface());
            // prepare must follow every setter and come before start.
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Any failure frees the recorder, relocks the camera and deletes a partial file before
            // the error is reported.
            releaseRecorder();
            // String.valueOf keeps File from being handed a null path here.
            new File(String.valueOf(outputPath)).delete();
            if (recorderListener != null) {
                recorderListener.onRecorderError(e);
            }
            return;
        }
        // Reached only when start succeeded.
        if (recorderListener != null) {
            recorderListener.onRecorderStart();
        }
    }

    /** 没在录像时什么也不做。 */
    public void finishRecording() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 开始后马上停止时没有数据，文件无效
            releaseRecorder();
            new File(outputPath).delete();
            if (recorderListener != null) {
                recorderListener.onRecorderError(e);
            }
            return;
        }
        // The recorder is freed before the callbacks, so isRecording is already false inside them.
        releaseRecorder();
        if (recorderListener != null) {
            recorderListener.onRecorderStop();
            recorderListener.onRecorderFinish(outputPath);
        }
    }

    public void cancelRecording() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 文件随后删除
        }
        // Freed whether or not stop succeeded, so the camera is always relocked.
        releaseRecorder();
        new File(outputPath).delete();
        if (recorderListener != null) {
            recorderListener.onRecorderCancel();
        }
    }

    /** 回到预览状态，可以再录。 */
    public void reset() {
        // Does nothing while recording or before the camera is open.
        if (camera != null && recorder == null) {
            camera.startPreview();
        }
    }

    /** 放开摄像头（界面消失时）；正在录的像先录完。 */
    public void release() {
        // A recording still running ends through finishRecording, so onRecorderFinish or
        // onRecorderError may be called from here.
        finishRecording();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Clearing the field lets openCamera open the camera again on the next surfaceCreated
            // or startRecorder.
            camera = null;
        }
    }

    private void openCamera() throws Exception {
        if (camera == null) {
            // Camera.open with no argument opens the first back-facing camera and throws a
            // RuntimeException when it cannot connect.
            camera = Camera.open();
            // Turns only the preview for a portrait screen; the recorded file's rotation comes
            // from the hint in startRecorder.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            // reset then release frees the recorder; lock then gives the camera back to this
            // process after MediaRecorder used it.
            recorder.reset();
            recorder.release();
            recorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rotation readings are taken only while the view is in a window.
        orientationEventListener.enable();
    }

    @Override
    protected void onDetachedFromWindow() {
        orientationEventListener.disable();
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            openCamera();
        } catch (Exception e) {
            if (recorderListener != null) {
                recorderListener.onRecorderError(e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview needs this surface, so losing it ends any recording and frees the camera.
        release();
    }
}
