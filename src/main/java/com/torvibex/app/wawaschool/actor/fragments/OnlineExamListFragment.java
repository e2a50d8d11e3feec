/*
 * Lists an online exam's sections and their exercises in an expandable list, runs the exam
 * countdown, and uploads the file recorded for each exercise. loadDatas fetches the paper,
 * parseData fills the static examList with groups and their children, and the request's onFinish
 * starts the countdown from the server's start, current and limit times. Coming back from the
 * detail screen puts a child in state 1 and starts an UploadThread. Its result goes through
 * uploadHandler to onFileUploaded, uploadAnswers and onUploadResult, which set state 2 or 3.
 * Submitting, by the button or when time runs out, waits through pollHandler until no child is
 * uploading, then calls submit, which the static submitting flag lets run only once.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.ExamInfoItem;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.AppPreferences;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsExpandListFragment;
import com.torvibex.app.wawaschool.fragment.library.ExpandDataAdapter;
import com.torvibex.app.wawaschool.fragment.library.ExpandListViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.exam.OnlineExamTimerTask;
import com.torvibex.app.wawaschool.exam.ExamSignupTask;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.torvibex.app.wawaschool.views.ExamUploadDialog;
import com.galtalin.lqbaselib.net.FileApi;
import com.galtalin.lqbaselib.net.ThisStringRequest;
import com.galtalin.zbarlib.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the submit and back buttons. Child rows carry their own listeners
 * built in getChildView.
 */
public class OnlineExamListFragment extends ContactsExpandListFragment implements View.OnClickListener {
    /**
     * Request code for the exercise detail screen. onActivityResult only acts on results that
     * carry this code and non-null data.
     */
    public final static int REQUEST_ONLINE_EXAM_DETAIL = 1000;
    private ExpandableListView listView;
    /**
     * Static, so other screens can reach it and it outlives this fragment. onActivityCreated
     * clears it before loading, because parseData only appends to it.
     */
    public static List<ExamInfoItem> examList = new ArrayList<>();
    /**
     * Id of the exercise whose detail screen was opened last. It is set just before that screen is
     * launched.
     */
    public static int selectedExamId = 0;
    private TextView submitView;
    private ExpandListViewHelper listViewHelper;

    /**
     * Kept when the launching intent has no paperId extra. Sent as paperId when loading and as
     * examId when answers are committed.
     */
    private int paperId = 1;
    /**
     * Taken first from the intent, then replaced by the signupId in the paper response (0 if that
     * key is absent).
     */
    private int signupId = 0;
    private TextView countdownView;
    /**
     * One timer runs the countdown task. onDestroy cancels it, and a cancelled java.util.Timer
     * cannot schedule again.
     */
    private Timer timer = new Timer();
    /**
     * Set in onPause and cleared in onResume. Its value at the moment the countdown task is built
     * is what gets passed to that task.
     */
    private boolean paused = false;
    private OnlineExamTimerTask countdownTask = null;
    /**
     * Exam length in minutes from the paper response. The countdown multiplies it by 60.
     */
    private int timeLimit = 0;
    /**
     * Seconds left in the exam, set once the paper has loaded. Static so other screens can read
     * it. It is passed to the detail screen as examTime, and that screen only opens while it is
     * positive.
     */
    public static int examRemainingTime;
    /**
     * Server timestamps in yyyy-MM-dd HH:mm:ss form, read by parseTimeMillis. Using the server's
     * current time rather than the device clock keeps the countdown in step with the server.
     */
    private String startTime;
    private String currentTime;
    /**
     * The three flags below are only valid just after updateItemStates has run, and every reader
     * calls it first.
     */
    private boolean hasFailedItem = false;
    private boolean hasUnansweredItem = false;
    private boolean hasUploadingItem = false;
    /**
     * Each message re-checks the uploads. pollSubmitStatus either submits or posts another delayed
     * message, so this keeps polling about every 3 seconds until no child is uploading.
     */
    protected Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pollSubmitStatus();
        }
    };

    /**
     * Static, so it is shared across instances and guards submit against running twice, whether
     * from the button, the countdown or the poll. It is reset to false when a new countdown is
     * created.
     */
    private static boolean submitting;

    public static boolean isSubmitting() {
        return submitting;
    }

    /**
     * Runs every 3 seconds while a forced submit waits for uploads. Once no child is in state 1,
     * it calls submit and stops posting, so polling ends.
     */
    private void pollSubmitStatus() {
        updateItemStates();
        if (!hasUploadingItem) {
            submit();

        } else {
            pollHandler.sendEmptyMessageDelayed(0, 3 * 1000);
        }
    }

    public static void setSubmitting(boolean submitting) {
        OnlineExamListFragment.submitting = submitting;
    }

    /**
     * Receives messages from UploadThread on the main thread, so the list can be updated. What 1,
     * sent when an upload starts, is ignored here. Only what 2 carries the result, or null after
     * an IOException, together with the item it belongs to.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                Bundle bundle = msg.getData();
                // The item arrives through the Bundle as a serialized copy. Any state changed on
                // it is seen by the list only if the Bundle hands back the same instance.
                ExamInfoItem examItem = bundle != null ? (ExamInfoItem) bundle.getSerializable("ExamInfoItem") : null;
                String result = (String) msg.obj;
                onFileUploaded(result, examItem);
            }
        }
    };

    /**
     * Cancelling first keeps the countdown from calling this again. The item states are
     * recomputed before hasUploadingItem is read. While uploads are in flight, a non-cancelable
     * dialog is shown and the poll submits once they finish.
     */
    private void forceSubmit() {
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        updateItemStates();
        if (hasUploadingItem) {
            showUploadDialog();
            pollHandler.sendEmptyMessageDelayed(0, 3 * 1000);

        } else {
            submit();
        }
    }

    /**
     * Cannot be dismissed by the user. Nothing here dismisses it, so it stays up while submit
     * runs.
     */
    private void showUploadDialog() {
        ExamUploadDialog uploadDialog = new ExamUploadDialog(getActivity(), R.style.SlideDialog);
        uploadDialog.setCancelable(false);
        uploadDialog.show();
    }

    /**
     * This is the second step of an upload. The file endpoint answers with the stored resource,
     * whose id is recorded on the item and sent as resId next to the item id to uploadAnswers.
     * Only the first element of data is used. A non-zero code, an empty result or a missing or
     * empty data array marks the item failed (3). Unparsable JSON returns without changing its
     * state.
     */
    private void onFileUploaded(String result, ExamInfoItem examItem) {
        if (TextUtils.isEmpty(result)) {
            examItem.setState(3);
            getCurrListViewHelper().update();
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            if (json.optInt("code") == 0) {
                JSONArray dataArray = json.optJSONArray("data");
                com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
                if (dataArray != null && dataArray.length() > 0) {
                    JSONObject object = (JSONObject) dataArray.get(0);
                    com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                    jsonObject.put("id", examItem.getId());
                    jsonObject.put("resId", object.optInt("id"));
                    examItem.setResId(object.optInt("id"));
                    jsonArray.add(jsonObject);
                    uploadAnswers(jsonArray, examItem);

                } else {
                    examItem.setState(3);
                    getCurrListViewHelper().update();
                }
            } else {
                examItem.setState(3);
                getCurrListViewHelper().update();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads one exercise's file from a background thread. The request URL and file map are built
     * in the constructor on the calling thread, and only the post runs in run.
     */
    private class UploadThread extends Thread {
        private String requestUrl;
        private Map<String, File> uploadFiles;
        private ExamInfoItem examItem;

        /**
         * memberId must be non-empty, which uploadVideo checks. fileCount is sent as fileNum, and
         * uploadVideo passes 1.
         */
        public UploadThread(int fileCount, String memberId, ExamInfoItem examItem) {
            this.examItem = examItem;
            String filePath = examItem.getFilePath();
            // Keeps the part after the last separator: "/sdcard/exam/a.mp4" gives "a.mp4". If the
            // path has no separator, lastIndexOf returns -1, so the whole path is kept.
            String fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
            JSONObject json = new JSONObject();
            try {
                json.put("resType", 3);
                json.put("fileNum", fileCount);
                json.put("memberId", memberId);
                json.put("fileName", fileName);
                json.put("createName", getUserInfo().getRealName());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // The metadata goes into the query string as URL-encoded JSON under j, and the file
            // goes into the multipart body.
            String subUrl = "?j=" + Uri.encode(json.toString());
            requestUrl = ApiUrls.UPLOAD_EXAM_FILE_URL;
            requestUrl = "" + requestUrl + subUrl;
            uploadFiles = new HashMap<String, File>();
            File file = new File(filePath);
            // The part name file0 is the first in a numbered series. fileNum is 1 here, so there
            // is exactly one.
            uploadFiles.put("file0", file);
        }

        @Override
        public void run() {
            try {
                uploadHandler.sendEmptyMessage(1);
                // This network call blocks, hence the separate thread. An IOException sends an
                // empty result to uploadHandler, so the item is marked failed.
                String result = FileApi.postFile(requestUrl, uploadFiles);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                Bundle bundle = new Bundle();
                bundle.putSerializable("ExamInfoItem", examItem);
                msg.setData(bundle);
                uploadHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putSerializable("ExamInfoItem", examItem);
                msg.setData(bundle);
                uploadHandler.sendMessage(msg);
            }
        }
    }

    /**
     * The last step of an upload. A JSON code of 0 marks the item submitted (2), any other code
     * marks it failed (3). A null result or unparsable JSON leaves the item in its current state.
     */
    private void onUploadResult(String result, ExamInfoItem examItem) {
        if (result != null) {
            try {
                JSONObject json = new JSONObject(result);
                if (json.optInt("code") == 0) {
                    examItem.setState(2);
                    getCurrListViewHelper().update();
                } else {
                    examItem.setState(3);
                    getCurrListViewHelper().update();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by the countdown task's callback when time runs out. It goes through the same path as
     * a confirmed manual submit.
     */
    private void onCountdownFinished() {
        forceSubmit();
    }

    /**
     * Asks for confirmation before leaving. Only the confirm button finishes the activity, and
     * setCancelable(false) blocks closing the dialog by touching outside or pressing back.
     */
    private void exit() {
        Dialog exitDialog = new ContactsMessageDialog(getActivity(),
                getString(R.string.exam_prompt), getString(R.string.exit_prompt),
                getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ActivityNavigator.finishActivity(getActivity());
            }
        });
        exitDialog.setCancelable(false);
        exitDialog.show();
    }

    private void onSubmitClicked() {
        showSubmitDialog();
    }

    /**
     * Returns without uploading when there is no member id. The item then stays in whatever state
     * the caller set, usually 1.
     */
    private void uploadVideo(ExamInfoItem examItem) {
        if (TextUtils.isEmpty(getMemeberId())) {
            return;
        }
        new UploadThread(1, getMemeberId(), examItem).start();
    }

    /**
     * Unlocks the next exercise after an upload starts. It skips already submitted (2) items
     * recursively and marks the first other item clickable. Example: starting at index 3 with
     * states [.., .., .., 2, 2, 0], it recurses past 3 and 4 and enables index 5. If index reaches
     * the list size, nothing changes.
     */
    private void markNextClickable(List<ExamInfoItem> list, int index) {
        if (index >= list.size()) {
            return;
        }
        ExamInfoItem item = list.get(index);
        if (item.getState() == 2) {
            markNextClickable(list, index + 1);
        } else {
            item.setClickAble(true);
        }
    }

    /**
     * Picks the prompt by priority: any failed child first, then any unanswered child, otherwise
     * the all-done prompt. So one failed and one unanswered child show the failed prompt.
     * Confirming goes through forceSubmit.
     */
    private void showSubmitDialog() {
        updateItemStates();
        String msg = null;
        if (hasFailedItem) {
            msg = getString(R.string.submit_prompt);
        } else if (hasUnansweredItem) {
            msg = getString(R.string.first_submit_prompt);
        } else {
            msg = getString(R.string.second_submit_prompt);
        }
        ContactsMessageDialog submitDialog = new ContactsMessageDialog(getActivity(),
                getString(R.string.exam_prompt), msg,
                getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                forceSubmit();
            }
        });
        submitDialog.setCancelable(false);
        submitDialog.show();
    }

    // Item states: 0 unanswered, 1 uploading, 2 submitted, 3 failed
    private void updateItemStates() {
        hasFailedItem = false;
        hasUnansweredItem = false;
        hasUploadingItem = false;
        if (examList != null && examList.size() > 0) {
            for (ExamInfoItem group : examList) {
                if (group != null && group.getChildren() != null && group.getChildren().size() > 0) {
                    for (ExamInfoItem child : group.getChildren()) {
                        if (child.getState() == 3) {
                            hasFailedItem = true;

                        } else if (child.getState() == 0) {
                            hasUnansweredItem = true;

                        } else if (child.getState() == 1) {
                            hasUploadingItem = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Commits one uploaded answer as a GET with the data in the URL-encoded j parameter. The
     * answers array holds one object with the exercise id and the stored file's resId. The
     * response goes to onUploadResult.
     */
    private void uploadAnswers(com.alibaba.fastjson.JSONArray jsonArray, final ExamInfoItem examInfoItem) {
        com.alibaba.fastjson.JSONObject j = new com.alibaba.fastjson.JSONObject();
        try {
            // Falls back to the nickname when the user name is empty.
            String createName = !TextUtils.isEmpty(getUserInfo().getUserName()) ?
                    getUserInfo().getUserName() : getUserInfo().getNickName();
            j.put("examId", paperId);
            j.put("signupId", signupId);
            j.put("memberId", getMemeberId());
            j.put("createName", createName);
            j.put("answers", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String subUrl = "?j=" + Uri.encode(j.toString());
        String requestUrl = "";
        requestUrl = ApiUrls.COMMIT_EXAM_ANSWERS_URL;
        requestUrl = requestUrl + "" + subUrl;
        ThisStringRequest netroid = new ThisStringRequest(Request.Method.GET, requestUrl,
                new Listener<String>() {
                    @Override
                    public void onSuccess(String json) {
                        // The response can arrive after the fragment has left its activity. Every
                        // callback returns early then, because getString and the list helper need
                        // an attached fragment.
                        if (getActivity() == null) {
                            return;
                        }
                        onUploadResult(json, examInfoItem);
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onFinish();
                    }

                    @Override
                    public void onError(NetroidError error) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Only a toast is shown on error. The item's state is not changed here.
                        ToastUtils.showToast(getActivity(), getString(com.galtalin.zbarlib.R.string.load_fail));
                    }
                }
        );
        netroid.addHeader("Accept-Encoding", "*");
        netroid.start(getActivity());
    }

    /**
     * Parses server timestamps to epoch milliseconds in the device time zone. If parsing fails,
     * including a null string, the exception is caught and the Calendar keeps its initial value,
     * the current time.
     */
    public static long parseTimeMillis(String time) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal.getTimeInMillis();
    }


    /**
     * Must run before loadDatas, because the paper request sends paperId and signupId.
     */
    private void getArgs() {
        Intent intent = getActivity().getIntent();
        paperId = intent.getIntExtra("paperId", paperId);
        // The sign-up screens put the id as text, the exam screens as a number.
        Object signup = intent.getExtras() == null ? null : intent.getExtras().get("signupId");
        signupId = signup == null ? signupId : Integer.parseInt(String.valueOf(signup));
    }

    /**
     * Looks up views in the inflated layout. The header title is optional, but submit_btn must
     * exist, since its listener is set without a null check.
     */
    private void initNormalView() {
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        if (headerTitle != null) {
            headerTitle.setText(getString(R.string.homework_exercise));
            TextViewStyles.applyStyleHighlight(headerTitle);
        }
        submitView = (TextView) findViewById(R.id.submit_btn);
        submitView.setOnClickListener(this);
        countdownView = (TextView) findViewById(R.id.countdown_tv);
    }

    private void initViews() {
        initNormalView();
        initCataLogExpandListView();
    }

    /**
     * Fetches the paper for this member as a GET with URL-encoded JSON. onSuccess fills the list,
     * and onFinish, which runs after success or error, hides the loading dialog and starts the
     * countdown.
     */
    private void loadDatas() {
        JSONObject j = new JSONObject();
        try {
            String createName = !TextUtils.isEmpty(getUserInfo().getUserName()) ?
                    getUserInfo().getUserName() : getUserInfo().getNickName();
            // paperId goes out as a string here, while uploadAnswers sends it as a number under
            // examId.
            j.put("paperId", "" + paperId);
            j.put("signupId", signupId);
            j.put("memberId", getMemeberId());
            j.put("userName", createName);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String subUrl = "?j=" + Uri.encode(j.toString());
        String requestUrl = "";
        requestUrl = ApiUrls.ONLINE_EXAM_PAPER_URL;
        requestUrl = requestUrl + "" + subUrl;
        ThisStringRequest netroid = new ThisStringRequest(Request.Method.GET, requestUrl,
                new Listener<String>() {
                    @Override
                    public void onSuccess(String json) {
                        if (getActivity() == null) {
                            return;
                        }
                        parseData(json);
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onFinish();
                        dismissLoadingDialog();
                        // Cancels any earlier countdown so two tasks never tick on the same view.
                        if (countdownTask != null) {
                            countdownTask.cancel();
                            countdownTask = null;
                        }
                        // Remaining seconds = limit + start − now. Example: a 30 minute limit,
                        // start 10:00:00 and server time 10:12:30 give 1800 + (−750) = 1050
                        // seconds. If the paper failed to load, timeLimit is 0 and both times
                        // parse to about now, giving about 0 or less, so no countdown starts.
                        int remainingSeconds = timeLimit * 60;
                        long remainingTime = remainingSeconds;
                        long startTimeMillis = parseTimeMillis(startTime) / 1000;
                        long currentTimeMillis = parseTimeMillis(currentTime) / 1000;
                        remainingTime = remainingTime + startTimeMillis - currentTimeMillis;
                        examRemainingTime = (int) (remainingTime);
                        // A countdown is only started while time remains. With no time left, the
                        // timer gets no task and exercises cannot be opened.
                        if (examRemainingTime > 0) {
                            if (countdownTask == null) {
                                setSubmitting(false);
                                // A fresh countdown clears the submitted flag and the two warning
                                // flags, so the warnings can show again for this sitting.
                                AppPreferences.saveBoolean(getActivity(), "examLessThan5MinutePrompted", false);
                                AppPreferences.saveBoolean(getActivity(), "examLessThan1MinutePrompted", false);
                                countdownTask = new OnlineExamTimerTask(getActivity(), paused, countdownView);
                                countdownTask.setCallback(new OnlineExamTimerTask.FinishCallback() {
                                    @Override
                                    public void onFinish() {
                                        onCountdownFinished();
                                    }
                                });
                            }
                            // First tick after one second, then every second.
                            timer.schedule(countdownTask, 1000, 1000);
                        }
                    }

                    @Override
                    public void onError(NetroidError error) {
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtils.showToast(getActivity(), getString(com.galtalin.zbarlib.R.string.load_fail));
                    }
                }
        );
        netroid.addHeader("Accept-Encoding", "*");
        showLoadingDialog();
        netroid.start(getActivity());
    }

    /**
     * Turns the paper response into groups (sections) and children (exercises), and stores the
     * timing fields the countdown needs. A non-zero code changes nothing. Children start as 2 if
     * answered, otherwise 0.
     */
    private void parseData(String json) {
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.optInt("code") == 0) {
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    // optInt gives 0 if the key is missing, which replaces the id taken from the
                    // intent.
                    signupId = jsonObject.optInt("signupId");
                    startTime = jsonObject.optString("startTime");
                    currentTime = jsonObject.optString("currentTime");
                    timeLimit = jsonObject.optInt("timeLimit");
                    if (dataArray != null) {
                        // Still true until one child has been enabled, so only the first
                        // unanswered child across all groups becomes clickable. Example: group A
                        // [answered, unanswered], group B [unanswered] enables only A's second
                        // child.
                        boolean firstNewItemMarked = true;
                        for (int i = 0; i < dataArray.length(); i++) {
                            ExamInfoItem examInfoItem = new ExamInfoItem();
                            JSONObject examItem = (JSONObject) dataArray.get(i);
                            examInfoItem.setId(examItem.optInt("id"));
                            examInfoItem.setName(examItem.optString("name"));
                            // getJSONArray throws if exerciseMap is missing. The catch below then
                            // ends parsing: groups already added stay in examList, but refreshList
                            // is not called.
                            JSONArray exerciseArray = examItem.getJSONArray("exerciseMap");
                            List<ExamInfoItem> itemsList = new ArrayList<>();
                            for (int j = 0; j < exerciseArray.length(); j++) {
                                ExamInfoItem item = new ExamInfoItem();
                                JSONObject exerciceObject = (JSONObject) exerciseArray.get(j);
                                item.setName(exerciceObject.optString("name"));
                                item.setRequirement(exerciceObject.optString("introduction"));
                                item.setParentName(examInfoItem.getName());
                                item.setId(exerciceObject.optInt("id"));
                                item.setTimeLimit(exerciceObject.optInt("timeLimit"));
                                boolean answered = exerciceObject.optBoolean("answered");
                                if (answered) {
                                    item.setState(2);
                                } else {
                                    item.setState(0);
                                }
                                if (item.getState() == 0 && firstNewItemMarked) {
                                    item.setClickAble(true);
                                    firstNewItemMarked = false;
                                }
                                itemsList.add(item);
                                // Setting the same list again on each pass is harmless. A group
                                // with an empty exerciseMap never reaches this line.
                                examInfoItem.setChildren(itemsList);
                            }
                            examList.add(examInfoItem);
                        }
                        refreshList();

                    } else {
                        TipsHelper.showToast(getActivity(), getString(R.string.common_empty_hint));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands the whole list to the helper and expands every group, so all exercises show without
     * tapping headers.
     */
    private void refreshList() {
        if (examList != null && examList.size() > 0) {
            listViewHelper.setData(examList);
            for (int i = 0; i < (examList.size()); i++) {
                listView.expandGroup(i);
            }
        }
    }

    /**
     * The static flag makes every call after the first return at once, until a new countdown
     * resets it. The flag is set before the task is created, so calls made while the task runs
     * also return at once.
     */
    private void submit() {
        if (isSubmitting()) {
            return;
        }
        setSubmitting(true);
        ExamSignupTask task = new ExamSignupTask(getActivity(), paperId, signupId, getMemeberId());
        task.submit();
    }

    /**
     * Builds the adapter and helper with no data. parseData fills them later through refreshList,
     * and the helper is registered so getCurrListViewHelper().update() redraws the list.
     */
    protected void initCataLogExpandListView() {
        listView = (ExpandableListView) findViewById(R.id.listView);
        if (listView != null) {
            listView.setGroupIndicator(null);
            listView.setDivider(null);
            ExpandDataAdapter adapter = new ExpandDataAdapter(getActivity(), null,
                    R.layout.exam_list_item_group, R.layout.exam_list_item) {
                @Override
                public Object getChild(int groupPosition, int childPosition) {
                    // Data entries are ExamInfoItem groups, and each child comes from that group's
                    // children.
                    return ((ExamInfoItem) getData().get(groupPosition)).getChildren().get(childPosition);
                }

                @Override
                public View getChildView(final int groupPosition, final int childPosition,
                                         boolean isLastChild, View convertView, ViewGroup parent) {
                    convertView = super.getChildView(groupPosition, childPosition, isLastChild,
                            convertView, parent);
                    final ExamInfoItem examItem = (ExamInfoItem) getChild(groupPosition, childPosition);
                    // Recycled row views keep the tag from their last use. The fields are
                    // overwritten so the tag always describes the current row.
                    ExamItemTag tag = (ExamItemTag) convertView.getTag();
                    if (tag == null) {
                        tag = new ExamItemTag();
                    }
                    tag.groupIndex = groupPosition;
                    tag.childIndex = childPosition;
                    tag.data = examItem;

                    TextView itemBtn = (TextView) convertView.findViewById(R.id.item_btn);
                    if (itemBtn != null) {
                        // Only an unanswered exercise can look active, and only if it is
                        // clickable. Uploading, submitted and failed rows all use the grey style,
                        // and only the label differs.
                        if (examItem.getState() == 0) {
                            itemBtn.setText(R.string.submit_work);
                            int textColor;
                            if (examItem.isClickAble()) {
                                itemBtn.setBackground(getResources().getDrawable(R.drawable.selector_style_highlight_blue_bg));
                                textColor = getResources().getColor(R.color.white);
                            } else {
                                itemBtn.setBackground(getResources().getDrawable(R.drawable.exam_not_clickable_bg));
                                textColor = getResources().getColor(R.color.gray);
                            }
                            itemBtn.setTextColor(textColor);
                        } else {
                            if (examItem.getState() == 1) {
                                itemBtn.setText(R.string.uploading);
                            } else if (examItem.getState() == 2) {
                                itemBtn.setText(getString(R.string.already_submitted));
                            } else {
                                itemBtn.setText(R.string.resubmit);
                            }
                            itemBtn.setBackground(getResources().getDrawable(R.drawable.exam_not_clickable_bg));
                            itemBtn.setTextColor(getResources().getColor(R.color.gray));
                        }
                        itemBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An unanswered, clickable exercise opens the detail screen with
                                // its requirement, limits and ids. Nothing happens if time has run
                                // out. A failed exercise (3) is uploaded again unless the last
                                // recording was flagged too short.
                                if (examItem.getState() == 0) {
                                    if (!examItem.isClickAble()) {
                                        ToastUtils.showToast(getActivity(), getString(R.string.cannot_submit));
                                        return;
                                    } else {
                                        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("toWhere",
                                                OnlineExamDetailFragment.class);
                                        intent.putExtras(bundle);
                                        selectedExamId = examItem.getId();
                                        intent.putExtra("requirement", examItem.getRequirement());
                                        intent.putExtra("timeLimit", examItem.getTimeLimit());
                                        intent.putExtra("paperId", paperId);
                                        intent.putExtra("signupId", signupId);
                                        intent.putExtra("examTime", examRemainingTime);
                                        intent.putExtra("title", examItem.getParentName()
                                                + "-" + examItem.getName());
                                        if (examRemainingTime > 0) {
                                            startActivityForResult(intent, REQUEST_ONLINE_EXAM_DETAIL);
                                        }
                                    }
                                } else if (examItem.getState() == 3) {
                                    boolean isTooSmall = AppPreferences.getBoolean(getActivity(),
                                            "hasLessThan15SecondVideo", false);
                                    if (isTooSmall) {
                                        ToastUtils.getInstance().show(getActivity(),
                                                getString(R.string.video_is_too_small));
                                        return;
                                    } else {
                                        // The item is marked uploading and the list redrawn before
                                        // the thread starts, so the button changes at once.
                                        examItem.setState(1);
                                        getCurrListViewHelper().update();
                                        uploadVideo(examItem);
                                    }
                                }
                            }
                        });
                    }
                    TextView titleView = (TextView) convertView.findViewById(R.id.item_title);
                    if (titleView != null) {
                        titleView.setText(examItem.getName());
                    }

                    View longLine = convertView.findViewById(R.id.long_line);
                    View shortLine = convertView.findViewById(R.id.short_line);
                    // The last child of a group shows the short divider, every other child the
                    // long one.
                    if (getChildrenCount(groupPosition) - 1 == childPosition) {
                        shortLine.setVisibility(View.VISIBLE);
                        longLine.setVisibility(View.GONE);
                    } else {
                        shortLine.setVisibility(View.GONE);
                        longLine.setVisibility(View.VISIBLE);
                    }
                    convertView.setTag(tag);
                    return convertView;
                }

                @Override
                public int getChildrenCount(int groupPosition) {
                    // Returns 0 when there is no data or the group index is out of range, so the
                    // list never asks for children that are not there.
                    boolean result = (hasData()) ? groupPosition < getGroupCount() : false;
                    if (result) {
                        ExamInfoItem groupItem = ((ExamInfoItem) getData().get(groupPosition));
                        if (groupItem != null) {
                            List<ExamInfoItem> datas = ((ExamInfoItem) getData().get(groupPosition))
                                    .getChildren();
                            return datas != null ? datas.size() : 0;
                        }

                    }
                    return 0;
                }

                @Override
                public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                         ViewGroup parent) {
                    convertView = super.getGroupView(groupPosition, isExpanded, convertView, parent);
                    // Group views only show the section name. The tag is kept so group clicks can
                    // read it.
                    ExamInfoItem subject = (ExamInfoItem) getGroup(groupPosition);

                    TextView titleView = (TextView) convertView.findViewById(R.id.name_tv);
                    if (titleView != null) {
                        titleView.setText(subject.getName());
                    }

                    ExamItemTag tag = (ExamItemTag) convertView.getTag();
                    if (tag == null) {
                        tag = new ExamItemTag();
                    }
                    convertView.setTag(tag);
                    tag.data = subject;
                    return convertView;
                }
            };


            listViewHelper = new ExpandListViewHelper(getActivity(), listView, adapter) {
                @Override
                public void loadData() {
                }
                @Override
                public boolean onGroupClick(ExpandableListView parent, final View v,
                                            int groupPosition, long id) {
                    // Always returns false, so ExpandableListView still does its own expand and
                    // collapse on group taps.
                    boolean result = false;
                    ViewHolder tag = (ExamItemTag) v.getTag();
                    if (tag != null && tag.data == null) {
                    }
                    return result;
                }

                @Override
                public boolean onChildClick(ExpandableListView parent, final View v,
                                            int groupPosition, int childPosition, long id) {
                    ViewHolder tag = (ExamItemTag) v.getTag();
                    // Returns true, which consumes the child click, when the row's tag holds data.
                    // The row button handles the action itself.
                    boolean result = tag != null && tag.data != null;
                    return result;
                }
            };
            listViewHelper.setData(null);
            setCurrListViewHelper(listView, listViewHelper);
            listView.setOnGroupClickListener(listViewHelper);
            listView.setOnChildClickListener(listViewHelper);
        }
    }

    /**
     * Row tag holding the group and child position next to the data field the helper's click
     * handlers check.
     */
    private class ExamItemTag extends ViewHolder {
        int groupIndex, childIndex;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getArgs();
        // Clears the static list before the new load, so rows from an earlier exam screen are not
        // repeated.
        this.examList.clear();
        // Clears the too-short-video flag and both countdown warning flags so a new sitting starts
        // clean. The detail screen's result is checked against the first flag.
        AppPreferences.saveBoolean(getActivity(), "hasLessThan15SecondVideo", false);
        AppPreferences.saveBoolean(getActivity(), "examLessThan5MinutePrompted", false);
        AppPreferences.saveBoolean(getActivity(), "examLessThan1MinutePrompted", false);
        initViews();
        loadDatas();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied
        // against a container.
        View view = inflater.inflate(R.layout.online_exam_list_layout, null);
        return view;
    }

    /**
     * Looks for the returned exercise by id across all groups. When the recording is long enough,
     * it marks that child uploading, starts the upload, unlocks the next unsubmitted exercise in
     * flat order and stops searching. When the recording is too short, it only shows a toast and
     * the child's state is unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ONLINE_EXAM_DETAIL && data != null) {
            ExamInfoItem examInfoItem = (ExamInfoItem) data.getSerializableExtra("ExamInfoItem");
            if (examInfoItem != null && examList != null && examList.size() > 0) {
                // Flattened so markNextClickable can step from the last child of one group to the
                // first of the next.
                List<ExamInfoItem> allItems = new ArrayList<>();
                for (int i = 0; i < examList.size(); i++) {
                    List<ExamInfoItem> children = examList.get(i).getChildren();
                    if (children != null && children.size() > 0) {
                        allItems.addAll(children);
                    }
                }
                for (int j = 0; j < allItems.size(); j++) {
                    ExamInfoItem item = allItems.get(j);
                    if (item.getId() == examInfoItem.getId()) {
                        boolean isTooSmall = AppPreferences.getBoolean(getActivity(), "hasLessThan15SecondVideo", false);
                        if (!isTooSmall) {
                            item.setState(1);
                            uploadVideo(item);
                            markNextClickable(allItems, j + 1);
                            getCurrListViewHelper().update();
                            break;
                        } else {
                            ToastUtils.getInstance().show(getActivity(), getString(R.string.video_is_too_small));
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        exit();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Two separate ifs. Each id has its own action, and a view only matches one of them.
        if (v.getId() == R.id.back_btn) {
            exit();
        }
        if (v.getId() == R.id.submit_btn) {
            onSubmitClicked();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recorded in the field for use when the next countdown task is built.
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it cannot call forceSubmit after the fragment is destroyed.
        timer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows whose states changed while the fragment was in the background, such as
        // uploads that finished meanwhile.
        getCurrListViewHelper().update();
        paused = false;
    }
}
