/*
 * Launches ActorUniversalVideoRecorderActivityNew for a result with request code 2016, passing a
 * new timestamped .mp4 path under the external-storage videos folder and the time limits in a
 * Bundle. stopCameraVideo then ends recording through the recorder's static getInstance(), from
 * outside that screen. The caller's onActivityResult must match code 2016 to receive the outcome.
 */
package com.torvibex.app.wawaschool.actor.entitys;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.torvibex.app.wawaschool.actor.activitys.ActorUniversalVideoRecorderActivityNew;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraVideoNew {

    public final static String GALTALIN_KEY = "galtalin";
    /**
     * Computed once, when the class loads, so every path built here sits under
     * galtalin/wawatong/videos/ on the external storage root.
     */
    public final static String ROOT = Environment.getExternalStorageDirectory().toString();
    public final static String DATA_FOLDER = ROOT + "/" + GALTALIN_KEY + "/wawatong/";
    public final static String VIDEO_FOLDER = DATA_FOLDER + "videos/";

    /**
     * Formats an epoch-millisecond time with the given pattern, using the default locale and time
     * zone. A null time throws on unboxing.
     */
    public static String format(Long time,String fmt)
    {
        SimpleDateFormat formatter = new SimpleDateFormat (fmt);
        String format = formatter.format(new Date(time));
        return format;
    }

    public void cameraVideo(Activity activity , int timeLimit, int examTime) {
        // Names are unique only to the second, so two launches within one second reuse the same
        // path.
        String videoName = "VID_" + format (System.currentTimeMillis(), "yyyyMMdd_HHmmss") + ".mp4";
        Bundle b = new Bundle();
        b.putString("videoPath", new File(VIDEO_FOLDER, videoName).getAbsolutePath());
        b.putInt("timeLimit",timeLimit);
        b.putInt("examTime",examTime);//录制的时长
        Intent intent = new Intent(activity, ActorUniversalVideoRecorderActivityNew.class);
        intent.putExtras(b);
        try {
            // An ActivityNotFoundException is printed and swallowed, so the caller gets no result
            // and no error.
            activity.startActivityForResult(intent, 2016);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the three-argument launch, plus a minTimeLimit extra.
     */
    public void cameraVideo(Activity activity ,int timeLimit, int minTimeLimit, int examTime) {
        String videoName = "VID_" + format (System.currentTimeMillis(), "yyyyMMdd_HHmmss") + ".mp4";
        Bundle b = new Bundle();
        b.putString("videoPath", new File(VIDEO_FOLDER, videoName).getAbsolutePath());
        b.putInt("timeLimit",timeLimit);
        b.putInt("minTimeLimit",minTimeLimit);
        b.putInt("examTime",examTime);//录制的时长
        Intent intent = new Intent(activity, ActorUniversalVideoRecorderActivityNew.class);
        intent.putExtras(b);
        try {
            activity.startActivityForResult(intent, 2016);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    public void stopCameraVideo(){
        // Both calls act on the object that getInstance() returns. The finish-recording request is
        // made before finish(), so the recording is told to stop before the screen closes.
        ActorUniversalVideoRecorderActivityNew.getInstance().requestFinishRecording();
        ActorUniversalVideoRecorderActivityNew.getInstance().finish();
    }

}
