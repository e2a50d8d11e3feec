/*
 * Runs an exam countdown on a per-instance counter passed to the constructor. Each timer tick is
 * posted to the activity's UI thread, where it decrements the counter and updates the label if one
 * is set. It shows a non-cancelable warning when exactly 300 or 60 seconds remain, and cancels the
 * task and calls the finish callback once the count drops below zero. Since nothing records a
 * shown warning, every instance that ticks through 300 or 60 shows it.
 */
package com.torvibex.app.wawaschool.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;

import java.util.TimerTask;

/**
 * Same countdown as ExamTimerTask, but with its own counter and no stored prompt flags.
 */
public class ExamTimerTaskSimple extends TimerTask {

    private Activity activity;

    private boolean suppressPrompt;

    private TextView timeView;
    /**
     * Changed after construction only inside the UI-thread runnable, so successive ticks never
     * overlap on it.
     */
    private int remainingSeconds;

    private FinishCallback callback;

    public interface FinishCallback {
        public void onFinish();
    }

    public ExamTimerTaskSimple(Activity activity, int remainingSeconds, boolean suppressPrompt) {
        this.activity = activity;
        // Each task keeps its own counter, so constructing a second task leaves a running one alone.
        this.remainingSeconds = remainingSeconds;
        this.suppressPrompt = suppressPrompt;
    }

    @Override
    public void run() {
        // A finishing activity makes each tick return early, but the task stays scheduled.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: constructed with 61, the first tick leaves 60 and shows the one-minute
                // warning on that same tick.
                --remainingSeconds;
                if (timeView != null) {
                    timeView.setText(
                            activity.getString(R.string.studytasks_info_remain_time)
                                    + DateUtils.formatTime(remainingSeconds * 1000L)
                    );
                }

                // An exact match is needed, so a counter that starts at or below 300 skips the
                // 5-minute warning; with suppressPrompt true, neither warning shows.
                if (remainingSeconds == 300 && !suppressPrompt) {
                    Dialog dialog = new ContactsMessageDialog(
                            activity,
                            activity.getString(R.string.prompt),
                            activity.getString(R.string.the_remain_time_less_than_five_minutes),
                            null, null,
                            activity.getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );
                    dialog.setCancelable(false);
                    dialog.show();
                } else if (remainingSeconds == 60 && !suppressPrompt) {
                    Dialog dialog = new ContactsMessageDialog(
                            activity,
                            activity.getString(R.string.prompt),
                            activity.getString(R.string.the_remain_time_less_than_one_minute),
                            null, null,
                            activity.getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );
                    dialog.setCancelable(false);
                    dialog.show();
                }

                // The countdown ends at -1, one tick after zero. No catch surrounds this body, so
                // any exception thrown during a tick reaches the main thread.
                if (remainingSeconds < 0) {
                    cancel();
                    if (callback != null) {
                        callback.onFinish();
                    }
                }
            }
        });
    }
}
