/*
 * Shows a guidance-task detail screen: header text, a four-tab pager, and a submit flow that
 * uploads photos, videos or audio for the task. onActivityCreated reads the arguments, builds the
 * views and the pager, then posts a request whose listener calls updateViews to fill the header
 * from the returned task. The task stored there drives the submit flow: its submit mode picks
 * camera, local pictures, video or audio capture, and every capture path ends in uploadTypeData.
 * Tab titles and child fragments live in two parallel lists that the pager adapter reads by
 * position.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.HomeworkFinishStatusActivity;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.BroadcastActions;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.common.FinishStatusStyler;
import com.torvibex.app.wawaschool.common.MediaUploader;
import com.torvibex.app.wawaschool.db.MediaDao;
import com.torvibex.app.wawaschool.db.dto.MediaDTO;
import com.torvibex.app.wawaschool.fragment.library.DataAdapter;
import com.torvibex.app.wawaschool.medias.activity.MyLocalPictureListActivity;
import com.torvibex.app.wawaschool.pojo.HomeworkCommitObjectResult;
import com.torvibex.app.wawaschool.pojo.HomeworkListInfo;
import com.torvibex.app.wawaschool.pojo.LookResDto;
import com.torvibex.app.wawaschool.pojo.MediaInfo;
import com.torvibex.app.wawaschool.pojo.StudyTask;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.ContactsListDialog;
import com.torvibex.app.wawaschool.views.GuidanceAnswerPopupView;
import com.torvibex.app.wawaschool.views.MyViewPager;
import com.galtalin.libs.mediapaper.RecordPopupWindow;
import com.galtalin.libs.videorecorder.SimpleVideoRecorder;
import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.galtalin.lqbaselib.pojo.MessageEvent;
import com.galtalin.zbarlib.R;
import com.mitaro.common.utils.PhotoFileUtils;
import com.mitaro.common.utils.ImageUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 导学稿任务详情
 */
public class GuidanceTaskDetailFragment extends ContactsListFragment {
    /**
     * Inflated layout; it is also the anchor for the answer popup and the audio recording popup.
     */
    private View rootView;
    private GuidanceAnswerPopupView guidanceAnswerPopupView;

    private MyViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Child fragments in tab order; index i pairs with titleList index i, and the adapter reads
     * both lists by position.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles; the last entry is the discussion tab, which setDiscussionCount rewrites.
     */
    private List<String> titleList = new ArrayList<>();
    private ContentPagerAdapter contentAdapter;

    private RequirementDetailFragment taskRequirementFragment;
    private StudyTaskListFragment studyTaskListFragment;
    private CompletedHomeworkListFragment completedHomeworkListFragment;
    private TopicDiscussionFragment topicDiscussionFragment;

    private RecordPopupWindow audioPopwindow;
    /**
     * Path of the last recorded audio, kept so the file can be deleted when the update-list event
     * arrives.
     */
    private String audioRecordPath;

    private TextView homeworkTitle;
    private TextView assignTime;
    private TextView finishTime;
    private TextView finishStatus;

    private String sortStudentId = "";
    private String TaskId = "";
    private String StudentId = "";
    private String taskTitle;
    private int TaskType;
    /**
     * Stays -1 until the arguments are read. Role 0 shows the finish-status line and opens on the
     * finish-status tab; role 1 shows the bottom layout.
     */
    private int roleType = -1;
    private boolean isHeadMaster;
    private UserInfo stuUserInfo;

    private HomeworkListInfo homeworkListInfo;

    /**
     * Task from the latest commit-object response; it is null until that arrives, and btn_submit
     * does nothing before then.
     */
    private StudyTask task;

    private List<LookResDto> lookResDtoList;

    private LinearLayout bottomLayout; // 底部布局

    private TextView rightTextView;

    public static final String TAG = HomeworkCommitFragment.class.getSimpleName();

    public interface Constants {
        String EXTRA_CHILD_ID_ARRAY = "child_id_array";
        String LOAD_SINGLE_STUDENT_COMMIT = "load_single_student_commit";
        String STUDY_TASK_REQUIREMENT = "study_task_requirement";
        String LOOK_RES_DTO_LIST = "look_res_dto_list";
    }

    /**
     * Without arguments the defaults stay (empty ids, role -1); with arguments a missing key
     * yields null for strings and 0 for ints, replacing the empty-string defaults.
     */
    private void loadIntentData() {
        Bundle data = getArguments();
        if (data != null) {
            isHeadMaster = data.getBoolean("isHeadMaster");
            roleType = data.getInt("roleType");
            TaskId = data.getString("TaskId");
            StudentId = data.getString("StudentId");
            sortStudentId = data.getString("sortStudentId");
            TaskType = data.getInt("TaskType");
            stuUserInfo = (UserInfo) data.getSerializable(UserInfo.class.getSimpleName());
            taskTitle = data.getString("TaskTitle");
            homeworkListInfo = (HomeworkListInfo) data.getSerializable(HomeworkListInfo.class.getSimpleName());
            // Unchecked cast of the serialized list; getHomeworkListBundleInfo forwards it to
            // every tab.
            lookResDtoList = (List<LookResDto>) data.getSerializable(Constants.LOOK_RES_DTO_LIST);
        }
    }

    private void loadViews() {
        loadCommonData();
    }

    private void initViewPager() {
        // Cleared first so that a repeated call does not append a second set of tabs.
        fragmentList.clear();
        titleList.clear();

        viewPager = (MyViewPager) this.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) this.findViewById(R.id.tab_layout);

        viewPager.setCanScroll(true);

        titleList.add(getString(R.string.task_requirement));
        titleList.add(getString(R.string.study_task));
        titleList.add(getString(R.string.homework_finish_status));
        // The discussion tab title starts at a count of 0 until setDiscussionCount replaces it.
        titleList.add(getString(R.string.comments_count, "0"));

        // Only the discussion tab gets the topic-view bundle.
        taskRequirementFragment = RequirementDetailFragment.newInstance(getHomeworkListBundleInfo(false));
        studyTaskListFragment = StudyTaskListFragment.newInstantce(getHomeworkListBundleInfo(false));
        completedHomeworkListFragment = CompletedHomeworkListFragment.newInstance(getHomeworkListBundleInfo(false));
        topicDiscussionFragment = TopicDiscussionFragment.newInstance(getHomeworkListBundleInfo(true));
        fragmentList.add(taskRequirementFragment);
        fragmentList.add(studyTaskListFragment);
        fragmentList.add(completedHomeworkListFragment);
        fragmentList.add(topicDiscussionFragment);

        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(contentAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Role 0 opens on the finish-status tab (index 2); every other role opens on the
        // requirement tab.
        if (roleType == 0) {
            viewPager.setCurrentItem(2);
        } else {
            viewPager.setCurrentItem(0);
        }

        // A limit equal to the tab count (4) keeps all child fragments alive while the user
        // swipes.
        viewPager.setOffscreenPageLimit(titleList.size());

        // Only selection changes matter here: they toggle the bottom layout for role 1.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeBottomLayoutVisible(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds the arguments for one child tab. The topic view gets key TaskId as an int via
     * Integer.valueOf, which throws NumberFormatException for a non-numeric id; the other tabs get
     * taskId as the raw string. Example: TaskId "512" gives TaskId=512 for the discussion tab and
     * taskId="512" for the rest.
     */
    private Bundle getHomeworkListBundleInfo(boolean isTopicView) {
        Bundle data = new Bundle();
        if (null != homeworkListInfo) {
            data.putString(Constants.LOAD_SINGLE_STUDENT_COMMIT, homeworkListInfo.getDiscussContent());
        }
        if (isTopicView) {
            data.putBoolean("hiddenHeaderView", true);
            data.putBoolean("shouldChangeBgColor", true);
            if (!TextUtils.isEmpty(TaskId)) {
                data.putInt("TaskId", Integer.valueOf(TaskId));
            }
        } else {
            data.putString("taskId", TaskId);
        }
        data.putInt("roleType", roleType);
        data.putInt("taskType", TaskType);
        data.putString("studentId", StudentId);
        data.putString("sortStudentId", sortStudentId);
        data.putBoolean("isHeadMaster", isHeadMaster);
        if (lookResDtoList != null) {
            data.putSerializable(Constants.LOOK_RES_DTO_LIST, (Serializable) lookResDtoList);
        }
        if (stuUserInfo != null) {
            data.putSerializable(UserInfo.class.getSimpleName(), stuUserInfo);
        }
        return data;
    }

    /**
     * Shows the loading dialog that CommitDataListener.onFinish dismisses, then posts TaskId and
     * SortStudentId.
     */
    private void loadCommonData() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("TaskId", TaskId);
        params.put("SortStudentId", sortStudentId);
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.GET_HOMEWORK_COMMIT_OBJECT_URL, params,
                new CommitDataListener(this, HomeworkCommitObjectResult.class));
    }

    /**
     * Each lookup is null-checked, so a missing view only skips its own setup; the click listeners
     * route to onClick.
     */
    private void initViews() {
        TextView centerTextView = (TextView) findViewById(R.id.center_textview);
        if (centerTextView != null) {
            centerTextView.setText(CommonUtils.getSchoolTypeLabel(getActivity(), TaskType));
        }

        rightTextView = (TextView) findViewById(R.id.right_textview);
        if (rightTextView != null) {
            rightTextView.setVisibility(View.GONE);
            rightTextView.setOnClickListener(this);
            rightTextView.setTextAppearance(getActivity(), R.style.TextView_Style_Orange);
            rightTextView.setText(getString(R.string.comments_count, "0"));
        }

        TextView submitTextView = (TextView) findViewById(R.id.right_button);
        if (submitTextView != null) {
            // Task types 0, 2 and 16 hide the publish button; all other types show it.
            if (TaskType == 0 || TaskType == 2 || TaskType == 16) {
                submitTextView.setVisibility(View.GONE);
            } else {
                submitTextView.setVisibility(View.VISIBLE);
            }
            submitTextView.setText(getString(R.string.publish));
            submitTextView.setOnClickListener(this);
        }

        homeworkTitle = (TextView) findViewById(R.id.homework_title);
        assignTime = (TextView) findViewById(R.id.assign_time);
        finishTime = (TextView) findViewById(R.id.finish_time);
        finishStatus = (TextView) findViewById(R.id.finish_status);
        if (finishStatus != null) {
            if (roleType == 0) {
                finishStatus.setVisibility(View.VISIBLE);
            } else {
                finishStatus.setVisibility(View.GONE);
            }
            finishStatus.setOnClickListener(this);
        }

        bottomLayout = (LinearLayout) findViewById(R.id.rank_layout);
        if (bottomLayout != null) {
            // The bottom layout starts visible only for role 1; changeBottomLayoutVisible later
            // hides it on the discussion tab.
            if (roleType == 1) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        }
        View submitScoreView = findViewById(R.id.btn_submit);
        if (submitScoreView != null) {
            submitScoreView.setOnClickListener(this);
        }
    }

    /**
     * Example with four tabs: position 3 hides the bottom layout and positions 0 to 2 show it.
     * Other roles are left untouched.
     */
    private void changeBottomLayoutVisible(int selectPosition) {
        // 在讨论页面不显示底部布局
        if (roleType == 1) {
            if (selectPosition == titleList.size() - 1) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied.
        rootView = inflater.inflate(R.layout.fragment_task_detail, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: arguments come first because initViews and initViewPager read roleType,
        // TaskType and TaskId. The request goes last, so its response finds the header views
        // already bound.
        super.onActivityCreated(savedInstanceState);
        loadIntentData();
        initViews();
        initViewPager();
        loadViews();
    }

    /**
     * Called by CommitDataListener on success; it is package-private so the listener can reach it.
     */
    final void updateViews(HomeworkCommitObjectResult result) {
        updateHeadView(result);
        updateTabData(result);
    }

    @SuppressWarnings("ConstantConditions")
    private void updateHeadView(HomeworkCommitObjectResult result) {
        if (result == null) {
            return;
        }
        // The listener already checked getModel() for null; getData() is not checked here.
        task = result.getModel().getData().getTaskInfo();
        if (task == null) {
            return;
        }
        if (homeworkTitle != null) {
            String title = task.getTaskTitle();
            if (!TextUtils.isEmpty(title)) {
                // Only the text before the first comma is shown, e.g. "Unit 3,Reading" becomes
                // "Unit 3".
                if (title.contains(",")) {
                    title = title.split(",")[0];
                }
            }
            homeworkTitle.setText(title);
        }
        if (assignTime != null) {
            // The label and a colon are followed by parts 0, 1 and 2 of the start time from
            // DateUtils.getDatePart, joined by hyphens; the finish time below uses the same form.
            assignTime.setText(getString(R.string.task_assign_time) + "：" + DateUtils.getDatePart(task.getStartTime(), 0) + "-"
                    + DateUtils.getDatePart(task.getStartTime(), 1) + "-" + DateUtils.getDatePart(task.getStartTime(), 2));
        }
        if (finishTime != null) {
            finishTime.setText(getString(R.string.finish_time) + "：" + DateUtils.getDatePart(task.getEndTime(), 0) + "-"
                    + DateUtils.getDatePart(task.getEndTime(), 1) + "-" + DateUtils.getDatePart(task.getEndTime(), 2));
        }
        // Runs after task is set, since updateFinishStatus reads task without a null check.
        updateFinishStatus();
    }

    /**
     * Example: 30 total and 25 finished show finished 25 / unfinished 5, while 30 of 30 shows the
     * all-finished text with 30. A total of 0 never counts as all finished, so 0 / 0 is shown.
     */
    private void updateFinishStatus() {
        if (finishStatus != null && roleType == 0) {
            int totalCount = task.getTaskNum(); // 所有人的总数
            int finishCount = task.getFinishTaskCount(); // 完成的数量
            int unFinishCount = totalCount - finishCount;
            boolean isAllFinish = (totalCount > 0 && totalCount == finishCount);
            if (!isAllFinish) {
                finishStatus.setText(
                        getString(R.string.task_has_finish_count, String.valueOf(finishCount)) + " / " +
                                getString(R.string.task_no_finish_count, String.valueOf(unFinishCount)));
            } else {
                finishStatus.setText(getString(R.string.task_all_finish_count, String.valueOf(totalCount)));
            }
            // Styling is delegated with the raw counts after the text is set.
            FinishStatusStyler.applyStyle(getActivity(), finishStatus, finishCount, totalCount);
        }
    }

    private void updateTabData(HomeworkCommitObjectResult result) {

    }

    /**
     * Dispatches by view id; ids without a branch are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.finish_status) {
            enterHomeworkFinishStatusActivity();
        } else if (id == R.id.left_imagebutton) {
            onBackPress();
        } else if (id == R.id.btn_submit) {
            doGuidanceHomeWork();
        }
    }

    /**
     * Passes role, task id, title and type to the finish-status screen under lower-case keys.
     */
    private void enterHomeworkFinishStatusActivity() {
        Intent intent = new Intent(getActivity(), HomeworkFinishStatusActivity.class);
        Bundle data = new Bundle();
        data.putInt("roleType", roleType);
        data.putString("taskId", TaskId);
        data.putString("taskTitle", taskTitle);
        data.putInt("taskType", TaskType);
        intent.putExtras(data);
        startActivity(intent);
    }

    /**
     * Does nothing until a task has loaded, or when the task has no submit mode.
     */
    private void doGuidanceHomeWork() {
        if (task == null) {
            return;
        }
        String submitMode = task.getSubmitMode();
        if (TextUtils.isEmpty(submitMode)) {
            return;
        }
        // 多种类型或图片类型弹出选择框，让用户选择；其余单一类型直接处理
        if (submitMode.contains(",") || TextUtils.equals(submitMode, "1")) {
            // Example: "2" starts video capture at once, while "1" or "1,3" opens the chooser.
            showSubmitHomeworkPopupWindow(submitMode);
        } else {
            doGuidanceTypeWork(submitMode);
        }
    }

    /**
     * The popup is built once with the first answer; later calls reuse it and ignore the new
     * answer. A chosen item goes to doGuidanceTypeWork as a type code.
     */
    private void showGuidancePopView(String answer) {
        if (guidanceAnswerPopupView == null) {
            guidanceAnswerPopupView = new GuidanceAnswerPopupView(getActivity(), answer,
                    obj -> onGuidanceAnswerSelected(obj));
        }
        guidanceAnswerPopupView.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Submit-mode codes differ from action codes: mode 1 expands to two entries (take photo and
     * local picture), 2 to video, 3 to audio, and unknown codes add nothing. Example: "1,3" lists
     * take photo, local picture and record audio.
     */
    private void showSubmitHomeworkPopupWindow(String submitMode) {
        List<String> items = new ArrayList<>();
        if (TextUtils.equals(submitMode, "1")) { // 提交作业的选择框的类型, 拍照、本地图片、录制视频、录制音频
            items.add(getString(R.string.take_photo));
            items.add(getString(R.string.photo));
        } else if (submitMode.contains(",")) {
            String[] numbers = submitMode.split(",");
            for (String number : numbers) {
                String times = null;
                if (TextUtils.equals(number, "1")) {
                    times = getString(R.string.take_photo);
                    // Mode 1 adds take-photo here and local-picture through the shared add below.
                    items.add(times);
                    times = getString(R.string.photo);
                } else if (TextUtils.equals(number, "2")) {
                    times = getString(R.string.record_video);
                } else if (TextUtils.equals(number, "3")) {
                    times = getString(R.string.record_audio);
                }
                if (times != null) {
                    items.add(times);
                }
            }
        }

        ContactsListDialog dialog = new ContactsListDialog<String>(getActivity(),
                R.style.ActionSheetStyel, null, items,
                R.layout.type_item_gruid,
                new DataAdapter.AdapterViewCreator() {
                    @Override
                    public View getView(int position, View convertView,
                                        ViewGroup parent) {
                        // Each row's text comes from its view tag; a null convertView is returned
                        // as is.
                        if (convertView != null) {
                            String text = (String) convertView
                                    .getTag();
                            TextView textView = (TextView) convertView
                                    .findViewById(R.id.content_textview);
                            if (textView != null) {
                                textView.setText(text);
                                textView.setTextColor(getResources().getColor(R.color.black_gray2));
                                textView.setBackgroundResource(2131231062);
                            }

                        }
                        return convertView;
                    }
                },
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view,
                                            int position, long id) {
                        // Items are matched by their displayed text: take photo maps to action 0,
                        // local picture to 1, video to 2 and audio to 3.
                        String content = (String) view.getTag();
                        if (TextUtils.equals(content, getString(R.string.take_photo))) {
                            doGuidanceTypeWork("0");
                        } else if (TextUtils.equals(content, getString(R.string.photo))) {
                            doGuidanceTypeWork("1");
                        } else if (TextUtils.equals(content, getString(R.string.record_video))) {
                            doGuidanceTypeWork("2");
                        } else if (TextUtils.equals(content, getString(R.string.record_audio))) {
                            doGuidanceTypeWork("3");
                        }
                    }
                }, getString(R.string.cancel),
                null);
        // The dialog is resized by CommonUtils and pinned to the bottom of the window before it is
        // shown.
        CommonUtils.adjustDialogLayout(dialog, 0.5f);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Codes other than 0 to 3 are ignored. A direct single submit mode of 1 never reaches here,
     * because doGuidanceHomeWork sends it to the chooser.
     */
    private void doGuidanceTypeWork(String type) {
        if (TextUtils.equals(type, "0")) {//拍照
            takePhoto();
        } else if (TextUtils.equals(type, "1")) { //系统图片
            takeSystemPicture();
        } else if (TextUtils.equals(type, "2")) { //录制视频
            takeVideo();
        } else if (TextUtils.equals(type, "3")) { //录制音频
            takeAudio();
        }
    }

    private void onGuidanceAnswerSelected(Object type) {
        doGuidanceTypeWork((String) type);
    }

    private void takeSystemPicture() {
        Intent localPictureIntent = new Intent(getActivity(), MyLocalPictureListActivity.class);
        localPictureIntent.putExtra("media_name", getString(R.string.local_pictures));
        localPictureIntent.putExtra("is_pick", true);
        localPictureIntent.putExtra("from_guidance_study_task_pick", true);
        // Request code 113 matches the onActivityResult branch that reads the picked mediaInfos
        // list.
        startActivityForResult(localPictureIntent, 113);
    }

    private void takePhoto() {
        // Clears both temp images first, so an old file at the capture path is gone before the
        // camera writes.
        deleteFiles();
        String loadName = "zoom_icon.jpg";
        String loadPath = CommonUtils.IMAGE_TEMP_DIR + loadName;
        File file = new File(CommonUtils.IMAGE_TEMP_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        File iconFile = new File(loadPath);
        // The requestCode 1 branch of onActivityResult reads this same zoom_icon.jpg path.
        ImageUtils.openCamera(getActivity(), iconFile, 1);
    }

    /**
     * Removes icon.jpg and zoom_icon.jpg from the temp image directory if they exist; it also runs
     * on the update-list event.
     */
    private void deleteFiles() {
        String iconPath = CommonUtils.IMAGE_TEMP_DIR;
        String name = "icon.jpg";
        String path = iconPath + name;
        File file = new File(path);
        if (file.exists()) {
            CommonUtils.deleteFile(path);
        }
        String zoomIconName = "zoom_icon.jpg";
        String zoomIconPath = CommonUtils.IMAGE_TEMP_DIR + zoomIconName;
        file = new File(zoomIconPath);
        if (file.exists()) {
            CommonUtils.deleteFile(zoomIconPath);
        }
    }

    private void takeAudio() {
        String audioFileFolder = CommonUtils.audiosDir;
        File file = new File(audioFileFolder);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The callback receives the recorded file path and hands it to saveRecordedAudio.
        audioPopwindow = new RecordPopupWindow(
                getActivity(),
                audioFileFolder,
                audioPath -> saveRecordedAudio(audioPath),
                true, true);
        //选择设置弹出窗口动画
        audioPopwindow.setAnimationStyle(R.style.AnimationPopup);
        //设置窗口位置
        audioPopwindow.toggleAt(rootView);
    }

    /**
     * Records the path before checking the file, so the update-list event can delete it later;
     * then it stores a media row of type 3 and uploads it. If toMediaInfo returns null, an empty
     * list is uploaded.
     */
    private void saveRecordedAudio(String audioPath) {
        if (TextUtils.isEmpty(audioPath)) {
            return;
        }
        audioRecordPath = audioPath;
        File file = new File(audioPath);
        if (!file.exists()) {
            return;
        }
        long createTime = System.currentTimeMillis();
        String audioTitle = file.getName();

        MediaDTO audioDTO = new MediaDTO();
        audioDTO.setPath(audioPath);
        audioDTO.setTitle(audioTitle);
        audioDTO.setMediaType(3);
        audioDTO.setCreateTime(createTime);
        MediaDao dao = new MediaDao(getActivity());
        dao.addOrUpdateMediaDTO(audioDTO);
        MediaInfo audioInfo = audioDTO.toMediaInfo();
        List<MediaInfo> mediaInfoList = new ArrayList<>();
        if (audioInfo != null) {
            mediaInfoList.add(audioInfo);
        }
        uploadTypeData(mediaInfoList);
    }

    /**
     * Names the output VID_ plus a yyyyMMdd_HHmmss timestamp in the videos directory and starts
     * the recorder with request code 2016.
     */
    private void takeVideo() {
        String simpleDateFormat = "yyyyMMdd_HHmmss";
        String date = DateUtils.formatDate(System.currentTimeMillis(), simpleDateFormat);
        String videoName = "VID_" + date + ".mp4";
        Bundle bundle = new Bundle();
        // 录制的时长控制在180秒之内
        int time = 180;
        bundle.putInt("videoDuration", time);
        File file = new File(CommonUtils.videosDir, videoName);
        bundle.putString("videoPath", file.getAbsolutePath());
        Intent intent = new Intent(getActivity(), SimpleVideoRecorder.class);
        intent.putExtras(bundle);
        // A missing recorder activity is only logged, and no upload follows.
        try {
            startActivityForResult(intent, 2016);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void onBackPress() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch builds a media list and ends in uploadTypeData. The video (2016) and picker
        // (113) branches need data; the camera branch (1) reads the temp file directly instead of
        // the returned data.
        if (data != null && requestCode == 2016) {
            String mediaPath = data.getStringExtra("videoPath");
            if (TextUtils.isEmpty(mediaPath)) {
                return;
            }
            File mediaFile = new File(mediaPath);
            if (!mediaFile.exists()) {
                return;
            }
            MediaDTO dto = new MediaDTO();
            dto.setPath(mediaPath);
            dto.setTitle(CommonUtils.getFileName(mediaPath));
            // Video rows are stored with media type 4, audio with 3 and camera photos with 2.
            dto.setMediaType(4);
            dto.setCreateTime(System.currentTimeMillis());
            MediaDao mediaDao = new MediaDao(getActivity());
            mediaDao.addOrUpdateMediaDTO(dto);
            MediaInfo mediaInfo = dto.toMediaInfo();
            List<MediaInfo> mediaInfoList = new ArrayList<>();
            if (mediaInfo != null) {
                mediaInfoList.add(mediaInfo);
            }
            uploadTypeData(mediaInfoList);
        } else if (data != null && requestCode == 113) {
            List<MediaInfo> mediaInfoList = (List<MediaInfo>) data
                    .getSerializableExtra("mediaInfos");
            if (mediaInfoList == null || mediaInfoList.size() <= 0) {
                return;
            }
            uploadTypeData(mediaInfoList);
        } else if (requestCode == 1) {
            String iconName = "zoom_icon.jpg";
            String iconPath = CommonUtils.IMAGE_TEMP_DIR + iconName;
            if (TextUtils.isEmpty(iconPath)) {
                return;
            }
            File file = new File(iconPath);
            // An empty result from processPhoto aborts the upload; the upload still uses the
            // original file path.
            String newIconPath = PhotoFileUtils.processPhoto(file);
            if (TextUtils.isEmpty(newIconPath)) {
                return;
            }
            iconPath = file.getPath();
            MediaInfo mediaInfo = new MediaInfo();
            mediaInfo.setTitle(CommonUtils.getFileName(iconPath));
            mediaInfo.setPath(iconPath);
            mediaInfo.setMediaType(2);
            List<MediaInfo> mediaInfoList = new ArrayList<>();
            mediaInfoList.add(mediaInfo);
            uploadTypeData(mediaInfoList);
        }
    }

    /**
     * The uploader is a shared instance, so context and TaskId are set right before each upload to
     * bind it to this task.
     */
    private void uploadTypeData(List<MediaInfo> mediaInfoList) {
        MediaUploader uploader = MediaUploader.getInstance();
        uploader.setContext(getActivity());
        uploader.setTaskId(TaskId);
        uploader.upload(mediaInfoList);
    }

    public CompletedHomeworkListFragment getCompletedHomeworkListFragment() {
        return completedHomeworkListFragment;
    }

    /**
     * Count and titles come from titleList and pages from fragmentList, so both lists must stay
     * the same length.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // On the update-list event, the temp photos and the last recorded audio file are deleted.
        String action = event.getUpdateAction();
        if (TextUtils.equals(action,
                BroadcastActions.updateListKey)) {
            deleteFiles();
            if (!TextUtils.isEmpty(audioRecordPath)) {
                File file = new File(audioRecordPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 设置讨论区评论个数，默认是0
     */
    public void setDiscussionCount(int count) {
        // Example: 7 gives the title with 7, and 120 gives 99+. The last title is replaced, which
        // relies on the discussion tab being last; notifying the adapter makes the pager read the
        // titles again.
        String discuesionCount = getString(R.string.comments_count, String.valueOf(count));
        if (count > 99) {
            discuesionCount = getString(R.string.comments_count, "99+");
        }
        titleList.set(titleList.size() - 1, discuesionCount);
        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
    }

}
