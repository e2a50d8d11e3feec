/*
 * Starts a video recording screen. Each call builds a new .mp4 path under the external-storage
 * videos folder, puts it in a Bundle with the time limits, and launches
 * ActorUniversalVideoRecorder for a result with request code 2016. The caller's onActivityResult
 * must match code 2016 to receive the outcome.
 */
package com.torvibex.app.wawaschool.actor.entitys;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.torvibex.app.wawaschool.actor.activitys.ActorUniversalVideoRecorder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraVideo {

    public final static String GALTALIN_KEY = "galtalin";
    /**
     * Computed once, when the class loads, from the primary external storage directory, so
     * VIDEO_FOLDER ends in galtalin/wawatong/videos/ under that root.
     */
    public final static String ROOT = Environment.getExternalStorageDirectory().toString();
    public final static String DATA_FOLDER = ROOT + "/" + GALTALIN_KEY + "/wawatong/";
    public final static String VIDEO_FOLDER = DATA_FOLDER + "videos/";

    /**
     * Formats an epoch-millisecond time with the given SimpleDateFormat pattern, using the default
     * locale and time zone. A null time throws on unboxing.
     */
    public static String format(Long time,String fmt)
    {
        SimpleDateFormat formatter = new SimpleDateFormat (fmt);
        String format = formatter.format(new Date(time));
        return format;
    }

    public void cameraVideo(Activity activity , int timeLimit, int examTime) {
        // The pattern gives year, month and day, an underscore, then the 24-hour hour, minute and
        // second. Two calls in the same second therefore produce the same file name.
        String videoName = "VID_" + format (System.currentTimeMillis(), "yyyyMMdd_HHmmss") + ".mp4";
        Bundle b = new Bundle();
        // Only the path string is built; this method does not create the folder.
        b.putString("videoPath", new File(VIDEO_FOLDER, videoName).getAbsolutePath());
        b.putInt("timeLimit",timeLimit);
        b.putInt("examTime",examTime);//录制的时长
        Intent intent = new Intent(activity, ActorUniversalVideoRecorder.class);
        intent.putExtras(b);
        try {
            // If no activity can handle the intent, the exception is printed and swallowed, so no
            // recording starts and no result comes back.
            activity.startActivityForResult(intent, 2016);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same launch as above, but it also passes minTimeLimit in the Bundle.
     */
    public void cameraVideo(Activity activity ,int timeLimit, int minTimeLimit, int examTime) {
        String videoName = "VID_" + format (System.currentTimeMillis(), "yyyyMMdd_HHmmss") + ".mp4";
        Bundle b = new Bundle();
        b.putString("videoPath", new File(VIDEO_FOLDER, videoName).getAbsolutePath());
        b.putInt("timeLimit",timeLimit);
        b.putInt("minTimeLimit",minTimeLimit);
        b.putInt("examTime",examTime);//录制的时长
        Intent intent = new Intent(activity, ActorUniversalVideoRecorder.class);
        intent.putExtras(b);
        try {
            activity.startActivityForResult(intent, 2016);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
