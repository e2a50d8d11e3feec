package com.torvibex.app.wawaschool.course;

import android.app.Activity;
import android.os.AsyncTask;

import com.torvibex.app.wawaschool.common.ResultCallback;

import java.lang.ref.WeakReference;

/**
 * A background task started from an activity; it keeps the activity weakly so a closed screen is
 * not held by a running task. The callback, if set, hears the result on the main thread.
 */
public abstract class ActivityTask<Result> extends AsyncTask<Void, Void, Result> {
    private final WeakReference<Activity> activityRef;
    private ResultCallback callback;

    public ActivityTask(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(Result result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
