package com.torvibex.app.wawaschool.course;

import android.app.Activity;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * A background task started from an activity; it keeps the activity weakly so a closed screen is
 * not held by a running task.
 */
public abstract class ActivityTask<Result> extends AsyncTask<Void, Void, Result> {
    private final WeakReference<Activity> activityRef;

    public ActivityTask(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    public Activity getActivity() {
        return activityRef.get();
    }
}
