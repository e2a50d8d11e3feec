/*
 * Base screen for recording. It sets the subclass layout, keeps the screen on, and finds the
 * camera view. It gives the view the output path from the intent, registers itself for recorder
 * and rotation callbacks, and asks for camera and microphone permission when needed. Its callbacks
 * are empty, and it frees the camera when destroyed.
 */
package com.galtalin.libs.videorecorder;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.torvibex.app.wawaschool.R;

/**
 * 录像页面的基类：子类给出布局（其中的 CameraView 的 id 为 camera_view），录像文件路径取 extra
 * "videoPath"。录像和转动的回调先到这里，子类覆盖后再处理。
 */
public abstract class VideoRecorder extends Activity implements CameraView.RecorderListener,
        CameraView.OrientationListener {

    private CameraView cameraView;

    protected abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen from turning off during a long recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(getContentViewId());
        cameraView = (CameraView) findViewById(R.id.camera_view);
        // Must be set before any recording starts, since startRecorder builds a File from this
        // path.
        cameraView.setOutputPath(getIntent().getStringExtra("videoPath"));
        cameraView.setRecorderListener(this);
        cameraView.setOrientationListener(this);
        // From Android 6, camera and microphone need runtime permission; both are requested
        // together if either is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 0);
        }
    }

    public CameraView getCameraView() {
        return cameraView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release also finishes a recording still running, so its callbacks may arrive during
        // destroy.
        cameraView.release();
    }

    /**
     * Empty defaults let subclasses override only the callbacks they need.
     */
    @Override
    public void onOrientationChanged(int orientation, int lastOrientation) {
    }

    @Override
    public void onRecorderStart() {
    }

    @Override
    public void onRecorderStop() {
    }

    @Override
    public void onRecorderFinish(String videoPath) {
    }

    @Override
    public void onRecorderError(Exception e) {
    }

    @Override
    public void onRecorderCancel() {
    }
}
