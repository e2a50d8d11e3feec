/*
 * Collects pen strokes on a canvas that cannot be edited by touch and sends them to a stream
 * handwriting recognizer, then returns the recognized JSON to the caller. init() configures the
 * recognizer and hands it to the canvas view, which feeds it points page by page. The recognizer
 * is started with the pen's address when the pen service connects or the pen reports a connected
 * state. Confirming the dialog starts recognition for the canvas page ids, and the ResultCallback
 * methods close the progress and either finish with the result or show a toast.
 */
package com.calnolix.apps.iemaker.base.pennote;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.IBinder;

import cn.renrador.pen.IRemoteRobotService;
import cn.renrador.pen.model.RobotDevice;

import com.galtalin.tools.ResourceHelper;
import com.calnolix.apps.icoursebase.R;
import com.calnolix.apps.iemaker.base.j.NoteRecognizer;
import com.calnolix.apps.iemaker.base.recognizer.stream.StreamRecognizer;
import com.calnolix.apps.iemaker.base.widget.CourseAlertDialog;
import com.mitaro.common.utils.ToastUtils;

/**
 * pen note recognizer
 */
public class PenNoteRecognizerActivity extends PenNoteActivity implements
        NoteRecognizer.ResultCallback {
    /**
     * Created in init() and shared with the canvas view, which adds the pen points to it.
     */
    private NoteRecognizer noteRecognizer;
    private PenNoteRecognizerCanvasView recognizerCanvasView;

    /**
     * show recognizing tips
     */
    private void showRecognizingTips() {
        showProgress(getString(ResourceHelper.getStringIdByName(this, "recognizing_pen_note_tips")));
    }

    /**
     * commit recognition
     */
    private void commitRecognition() {
        // The progress tip appears only if startRecognition() returns true; each callback below
        // dismisses it.
        if (noteRecognizer.startRecognition(recognizerCanvasView.getPageIdList())) {
            showRecognizingTips();
        }
    }

    //-------------ResultCallback-------------

    @Override
    public void onResult(String jsonString) {
        // The recognizer's JSON string is returned unchanged under the "noteResult" extra.
        dismissProgress();

        // commit recognition result
        Intent intent = new Intent().putExtra("noteResult", jsonString);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCheckFinished() {
        dismissProgress();
        ToastUtils.showShortToastRes(this,
                ResourceHelper.getStringIdByName(this, "recognize_timeout"));
    }

    @Override
    public void onError(int errorCode, String errorString) {
        dismissProgress();
        String errorTips = getString(ResourceHelper.getStringIdByName(this, "recognize_errors"));
        // The numeric code is appended in brackets; for example, code 5 shows as "<message> [5]".
        ToastUtils.showShortToast(this, errorTips + " [" + errorCode + "]");
    }
    //-------------ResultCallback end-------------

    @Override
    protected void init() {
        setContentView(R.layout.activity_pen_note_recognizer);
        super.init();

        // init recognizer
        noteRecognizer = new StreamRecognizer(this);
        // auth
        noteRecognizer.onRecognizeEnd("YOUR_APP_SECRET");
        noteRecognizer.setAppKey("YOUR_APP_KEY");
        noteRecognizer.setDeviceId(1002);
        noteRecognizer.setRecogMode("en_US");
        // A requested portrait orientation passes 0; any other orientation passes 1.
        noteRecognizer.setHeight(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? 0 : 1);
        noteRecognizer.setResultCallback(this);

        recognizerCanvasView = (PenNoteRecognizerCanvasView) findViewById(R.id.canvas_view);
        recognizerCanvasView.setPenServiceHelper(getPenHelper());
        // Pages the canvas creates before this call get no listener or note, because the view
        // checks for a null recognizer.
        recognizerCanvasView.setNoteRecognizer(noteRecognizer);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);

        RobotDevice device = getPenHelper().getConnectedDevice();
        // If a pen is already attached when the service connects, the recognizer gets its device
        // type and address here; otherwise onStateChanged() does this once the pen connects.
        if (device != null) {
            noteRecognizer.setWidth(device.getDeviceType());
            noteRecognizer.onRecognizeStart(device.getAddress());
        }
    }

    @Override
    public void onStateChanged(int state, String address) {
        super.onStateChanged(state, address);
        if (IRemoteRobotService.STATE_CONNECTED == state) {
            // connect
            RobotDevice device = getPenHelper().getConnectedDevice();
            noteRecognizer.onRecognizeStart(device.getAddress());
            noteRecognizer.setWidth(device.getDeviceType());

            // checkNoteStates() is called only on this connect path, not in onServiceConnected().
            noteRecognizer.checkNoteStates();
        }
    }

    @Override
    protected void onConfirm() {
        // Built once into the inherited field; confirming it starts recognition, which finishes
        // the screen only when a result arrives.
        if (penErrorDialog == null) {
            penErrorDialog = new CourseAlertDialog(this);
            penErrorDialog.setContent(getString(ResourceHelper
                    .getStringIdByName(this, "commit_pen_note_tips")));
            penErrorDialog.setRightButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 提交识别
                    commitRecognition();
                }
            });
        }

        penErrorDialog.show();
    }
}
