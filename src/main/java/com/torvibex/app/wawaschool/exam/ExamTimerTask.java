/*
 * Counts an exam down one second per timer tick, keeping the remaining time in a static counter
 * that every instance shares and that the static accessors read and set. Each tick is posted to
 * the activity's UI thread. There it decrements the counter and refreshes the time label if one is
 * set. It shows a non-cancelable warning when exactly 300 or 60 seconds remain, and cancels the
 * task and notifies the finish callback once the counter goes below zero. App preferences record
 * whether each warning was shown, so each appears at most once while those flags stay set.
 */
package com.torvibex.app.wawaschool.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.AppPreferences;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;

import java.util.TimerTask;

public class ExamTimerTask extends TimerTask {

    private Activity activity;

    private boolean suppressPrompt;

    private TextView timeView;
    /**
     * Shared by all instances: if two tasks are scheduled at once, each tick of each task
     * subtracts one, so the count drops two seconds per second.
     */
    private static int remainingSeconds;

    private FinishCallback callback;

    public interface FinishCallback {
        public void onFinish();
    }

    public ExamTimerTask(Activity activity, boolean suppressPrompt) {
        this.activity = activity;
        this.suppressPrompt = suppressPrompt;
    }

    public static int getRemainingSeconds() {
        return remainingSeconds;
    }

    /**
     * Set this before scheduling the task; the first tick decrements before displaying, so a value
     * of 600 first shows 599 seconds.
     */
    public static void setRemainingSeconds(int remainingSeconds) {
        ExamTimerTask.remainingSeconds = remainingSeconds;
    }

    @Override
    public void run() {
        // Once the activity is gone or finishing, each tick just returns; the task itself stays
        // scheduled.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // View and dialog work must run on the main thread, so the whole tick body, including the
        // decrement, is posted there and runs in post order.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Decrementing first means the label shows the value after this tick;
                    // multiplying by 1000L yields milliseconds as a long, so large counts don't
                    // overflow int.
                    --remainingSeconds;
                    if (timeView != null) {
                        timeView.setText(
                                activity.getString(R.string.studytasks_info_remain_time)
                                        + DateUtils.formatTime(remainingSeconds * 1000L)
                        );
                    }

                    // Equality means the warning fires only on the tick that lands exactly on 300;
                    // a counter that starts at or below 300 never shows the 5-minute warning.
                    if (remainingSeconds == 300 && !suppressPrompt) {
                        if (!AppPreferences.getWawatongBoolean(activity,
                                "examLessThan5MinutePrompted", false)) {
                            // The flag is persisted, so another timer or a reopened screen that
                            // reaches 300 again shows no dialog.
                            AppPreferences.putWawatongBoolean(activity,
                                    "examLessThan5MinutePrompted", true);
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
                            // Not cancelable, so the user has to press OK, whose listener only
                            // dismisses the dialog.
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    } else if (remainingSeconds == 60 && !suppressPrompt) {
                        if (!AppPreferences.getWawatongBoolean(activity,
                                "examLessThan1MinutePrompted", false)) {
                            AppPreferences.putWawatongBoolean(activity,
                                    "examLessThan1MinutePrompted", true);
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
                    }

                    // Finishing happens at -1, one tick after zero; for example, starting from 2
                    // the ticks give 1, then 0, then -1, which cancels. cancel() stops only this
                    // TimerTask, not the Timer running it.
                    if (remainingSeconds < 0) {
                        cancel();
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
