/*
 * Counts down an online exam by decrementing a static remaining-time field on
 * OnlineExamListFragment once per tick, so that fragment and this task share one counter. Each
 * tick is posted to the activity's UI thread, where it updates the optional label. At exactly 300
 * and 60 seconds it shows a one-time non-cancelable warning, unless prompts are suppressed or
 * OnlineExamDetailFragment reports the exam active. Once the counter goes below zero it cancels
 * itself and calls the finish callback. The warning flags use the same preference keys as
 * ExamTimerTask, so a warning shown by either timer is not shown again by the other.
 */
package com.torvibex.app.wawaschool.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.fragments.OnlineExamDetailFragment;
import com.torvibex.app.wawaschool.actor.fragments.OnlineExamListFragment;
import com.torvibex.app.wawaschool.common.AppPreferences;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;

import java.util.TimerTask;

public class OnlineExamTimerTask extends TimerTask {

    private Activity activity;

    private boolean suppressPrompt;

    private TextView timeView;

    private FinishCallback callback;

    public interface FinishCallback {
        public void onFinish();
    }

    public OnlineExamTimerTask(Activity activity, boolean suppressPrompt) {
        this.activity = activity;
        this.suppressPrompt = suppressPrompt;
    }

    /**
     * This constructor is the only way to attach a label; with the two-argument one, no time is
     * displayed.
     */
    public OnlineExamTimerTask(Activity activity, boolean suppressPrompt,
                               TextView timeView) {
        this(activity, suppressPrompt);
        this.timeView = timeView;
    }

    /**
     * Read only on the tick that ends the countdown, so it can be set any time before then.
     */
    public void setCallback(FinishCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Returns without cancelling, so a finishing activity leaves the task scheduled.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The counter lives on OnlineExamListFragment; any other write to it changes
                    // what this task shows and when it finishes.
                    --OnlineExamListFragment.examRemainingTime;
                    if (timeView != null) {
                        timeView.setText(
                                activity.getString(R.string.studytasks_info_remain_time)
                                        + DateUtils.formatTime(OnlineExamListFragment.examRemainingTime * 1000L)
                        );
                    }

                    // Requires exactly 300 seconds, isExamActive() false and prompts not
                    // suppressed. If the exam reports active on that one tick, the warning is
                    // skipped for good, since the counter won't be 300 again.
                    if (OnlineExamListFragment.examRemainingTime == 300 &&
                            !OnlineExamDetailFragment.isExamActive() && !suppressPrompt) {
                        if (!AppPreferences.getWawatongBoolean(activity,
                                "examLessThan5MinutePrompted", false)) {
                            // With the flag stored, any later check of this key, from this or
                            // another timer, treats the warning as shown.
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
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    } else if (OnlineExamListFragment.examRemainingTime == 60 &&
                            !OnlineExamDetailFragment.isExamActive() && !suppressPrompt) {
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

                    // Ends at -1, one tick after zero; cancel() stops this task only, not the
                    // Timer.
                    if (OnlineExamListFragment.examRemainingTime < 0) {
                        cancel();
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are logged and swallowed so one failing tick doesn't stop later
                    // ones.
                    e.printStackTrace();
                }
            }
        });
    }
}
