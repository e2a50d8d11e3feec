/*
 * Shows an online exam's HTML requirement in a WebView with a countdown that reads
 * OnlineExamListFragment.examRemainingTime every second and warns once at 300 and at 60 seconds.
 * When that value drops below 0, submit stops any recording, starts at most one ExamSignupTask
 * through the shared submitting flag, and closes. The camera button starts a recording; result
 * 2016 passes the video path to a review activity, and result 1000 hands the returned ExamInfoItem
 * back to the host activity. The static examActive flag is true from onActivityCreated until
 * onDestroyView.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.VideoRecordResultActivityNew;
import com.torvibex.app.wawaschool.actor.entitys.CameraVideoNew;
import com.torvibex.app.wawaschool.actor.entitys.ExamInfoItem;
import com.torvibex.app.wawaschool.common.AppPreferences;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.exam.ExamSignupTask;
import com.torvibex.app.wawaschool.exam.ExamTimerTask;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;

import java.util.List;
import java.util.Timer;

public class OnlineExamDetailFragment extends ContactsListFragment {

    /**
     * Exposed through isExamActive and setExamActive; its lifetime is tied to this fragment's
     * view.
     */
    private static boolean examActive = false;

    private TextView countdownView;
    private WebView webView;

    private String requirement;
    private String title;
    /**
     * Filled by readIntentExtras, with defaults of 5, 1 and 0 when the extras are absent.
     */
    private int timeLimit;
    private int paperId = 1;
    private int signupId = 0;

    // a timer is created but never scheduled
    {
        new Timer();
    }
    /**
     * Set in onPause and cleared in onResume, so the time warnings are not shown while the
     * fragment is not resumed.
     */
    private boolean paused = false;

    /**
     * Null until the camera button is pressed; submit stops it only if it was created.
     */
    CameraVideoNew cameraRecorder;

    /**
     * Each message runs checkAndSubmit, which reposts after 3 s until no child exam has state 1,
     * and then submits.
     */
    protected Handler checkSubmitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            checkAndSubmit();
        }
    };

    /**
     * Each message runs updateCountdown, which posts the next message after 1 s, giving a
     * once-a-second loop.
     */
    protected Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateCountdown();
        }
    };


    private void initNormalView() {
        TextView titleView = (TextView) findViewById(R.id.txt_header_title);
        // The title view is optional; the camera button and countdown view are looked up without
        // null checks, so the layout must provide them.
        if (titleView != null) {
            titleView.setText(title);
            TextViewStyles.applyStyleHighlight(titleView);
        }

        TextView btnCamera = (TextView) findViewById(R.id.course_learn_camera);
        btnCamera.setText(R.string.course_camera);
        btnCamera.setOnClickListener(this);

        countdownView = (TextView) findViewById(R.id.exam_countdown);

    }

    private void initViews() {
        initNormalView();
        initWebView();
    }

    private void initWebView() {

        webView = (WebView) findViewById(R.id.exam_detail_webview);
    }

    private boolean hasUnfinishedExam() {
        // Scans every group's children for state 1. For example, groups [[0,2],[1]] return true at
        // the second group, and a null or empty list returns false.
        if (OnlineExamListFragment.examList != null && OnlineExamListFragment.examList.size() > 0) {
            for (int i = 0; i < OnlineExamListFragment.examList.size(); i++) {
                List<ExamInfoItem> examInfo = OnlineExamListFragment.examList.get(i).getChildren();
                if (examInfo != null && examInfo.size() > 0) {
                    for (int j = 0; j < examInfo.size(); j++) {
                        if (examInfo.get(j).getState() == 1) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static boolean isExamActive() {
        return examActive;
    }

    private void readIntentExtras() {
        // Needs an attached activity.
        requirement = getActivity().getIntent().getStringExtra("requirement");
        title = getActivity().getIntent().getStringExtra("title");
        timeLimit = getActivity().getIntent().getIntExtra("timeLimit", 5);
        paperId = getActivity().getIntent().getIntExtra("paperId", 1);
        signupId = getActivity().getIntent().getIntExtra("signupId", 0);
    }

    private void loadDatas() {
        // A null base URL means relative links in the HTML have no base to resolve against.
        // updateCountdown then starts the one-second loop.
        webView.loadDataWithBaseURL(null, requirement, "text/html", "utf-8", null);

        updateCountdown();
    }

    private void checkAndSubmit() {
        if (!hasUnfinishedExam()) {
            submit();
        } else {
            checkSubmitHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    private void updateCountdown() {
        // Reads examRemainingTime without changing it. For 125 seconds, formatTime receives 125000
        // ms. A null activity returns without reposting, which ends the loop.
        if (OnlineExamListFragment.examRemainingTime < 0) {
            submit();
        } else {
            if (getActivity() == null) {
                return;
            }
            if (countdownView != null) {
                countdownView.setText(getActivity().getString(R.string.youhave_submittime) +
                        DateUtils.formatTime(OnlineExamListFragment.examRemainingTime * 1000L));
            }
            countdownHandler.sendEmptyMessageDelayed(0, 1000);
            // A warning appears only if a tick reads exactly 300 or 60 while resumed.
            if (OnlineExamListFragment.examRemainingTime == 300 && paused == false) {
                // The stored preference keeps each warning to a single showing; this file never
                // resets it.
                if (!AppPreferences.getWawatongBoolean(getActivity(), "examLessThan5MinutePrompted", false)) {
                    AppPreferences.putWawatongBoolean(getActivity(), "examLessThan5MinutePrompted", true);
                    ContactsMessageDialog dialog = new ContactsMessageDialog(getActivity(), getActivity().getString(R.string.contacts_has_submit_middle_msg_prompt_five), getActivity().getString(R.string.exam_timer_less_five), null, null, getActivity().getString(R.string.close), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                }
            } else if (OnlineExamListFragment.examRemainingTime == 60 && paused == false) {
                if (!AppPreferences.getWawatongBoolean(getActivity(), "examLessThan1MinutePrompted", false)) {
                    AppPreferences.putWawatongBoolean(getActivity(), "examLessThan1MinutePrompted", true);
                    ContactsMessageDialog dialog = new ContactsMessageDialog(getActivity(), getActivity().getString(R.string.contacts_has_submit_middle_msg_prompt_five), getActivity().getString(R.string.exam_timer_less_one), null, null, getActivity().getString(R.string.close), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        }
    }

    public static void setExamActive(boolean active) {
        examActive = active;
    }

    private void submit() {

        // Submission can be reached from the countdown and from checkAndSubmit; the static
        // submitting flag lets only the first call start ExamSignupTask, while finish runs on
        // every call.
        if (cameraRecorder != null) {
            cameraRecorder.stopCameraVideo();
        }
        if (!OnlineExamListFragment.isSubmitting()) {
            OnlineExamListFragment.setSubmitting(true);
            new ExamSignupTask(getActivity(), paperId, signupId, getMemeberId()).submit();
        }

        finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Extras are read before the views because initNormalView shows the title and loadDatas
        // needs both requirement and the WebView.
        setExamActive(true);
        readIntentExtras();
        initViews();
        loadDatas();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent is ignored, a recorder error closes the page, and an empty path stops.
        // Otherwise the path goes to the review activity with type 2 and timeLimit, and its reply
        // returns as 1000.
        if (requestCode == 2016) {
            if (data == null) {
                return;
            }
            boolean hasError = data.getBooleanExtra("hasError", false);
            if (hasError) {
                finish();
                return;
            }
            String filePath = data.getStringExtra("videoPath");
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            Intent intent = new Intent(getActivity(), VideoRecordResultActivityNew.class);
            intent.putExtra("filePath", filePath);
            intent.putExtra("type",2);//在线考试拍摄
            intent.putExtra("timeLimit", timeLimit);
            startActivityForResult(intent, 1000);
        }
        // Hands the reviewed ExamInfoItem back to the host as RESULT_OK and closes this page.
        if (requestCode == 1000 && data != null) {
            ExamInfoItem item = (ExamInfoItem) data.getSerializableExtra("ExamInfoItem");
            Intent intent = new Intent();
            intent.putExtra("ExamInfoItem", item);//视频文件信息
            getActivity().setResult(getActivity().RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.course_learn_camera:
                // Copies the current remaining seconds into ExamTimerTask, then passes that value
                // and timeLimit to the recorder.
                ExamTimerTask.setRemainingSeconds(OnlineExamListFragment.examRemainingTime);
                cameraRecorder = new CameraVideoNew();
                cameraRecorder.cameraVideo(getActivity(), timeLimit, ExamTimerTask.getRemainingSeconds());
                // Clears this preference before each recording starts.
                AppPreferences.putWawatongBoolean(getActivity(), "hasLessThan15SecondVideo", false);
                break;
            case R.id.txt_header_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_online_exam_detail, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static flag as soon as the view goes away, even if the activity stays alive.
        setExamActive(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }
}
