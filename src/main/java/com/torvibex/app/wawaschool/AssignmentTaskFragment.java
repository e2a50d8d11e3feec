/*
 * Form for assigning a study task: title, description, start and end dates, submit-mode
 * checkboxes, and a single-column grid of LookResDto resources. onActivityCreated reads arguments,
 * then loads any draft UploadParameter held by the UploadManager singleton, then builds views,
 * then registers for events. That order matters because initViews and fillViews read the fields
 * the loader sets. Submitting validates the form, fills the parameter and opens the contacts
 * picker. Going back stores the form as the draft and closes. A success event on the bus resets
 * UploadManager and closes.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.adapter.LookResAdapter;
import com.torvibex.app.wawaschool.common.BroadcastActions;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.common.KeyboardUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.pojo.LookResDto;
import com.torvibex.app.wawaschool.pojo.UploadParameter;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.upload.UploadManager;
import com.torvibex.app.wawaschool.views.DatePopupView;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.galtalin.lqbaselib.pojo.MessageEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssignmentTaskFragment extends ContactsListFragment {

    private ToolbarTopView toolbar;
    private String headerTitle;

    private EditText titleEdit, descEdit;
    private View submitButton;

    private TextView startDateView, endDateView;
    private UploadParameter uploadParameter;

    private String startDate, endDate;
    private String taskName, taskDesc;
    private String submitMode;
    private int taskType;

    private CheckBox submitModeCheck1, submitModeCheck2, submitModeCheck3;
    private View rootView;

    private List<LookResDto> lookResDtoList = new ArrayList<>();
    private GridView gridView;
    private LookResAdapter lookResAdapter;
    /**
     * Each MaxLengthWatcher receives these by value and keeps its own copy. The watcher writes
     * true back here when its limit is first hit.
     */
    private boolean titleLimitReached;
    private boolean descLimitReached;

    /**
     * Dates are yyyy-MM-dd strings compared through DateUtils. Start and end must not be before
     * today, and end must not be before start. For example, a start of today with an end of
     * yesterday fails the second check. The first failing check shows its toast and returns false.
     */
    private boolean checkDate(){
        String nowDate = DateUtils.formatDate(new Date(),"yyyy-MM-dd");
        if (DateUtils.compareDate(startDate,nowDate)<0){
            ToastUtils.showToastRes(getActivity(), R.string.string_homework_time_cannot_setTime);
            return false;
        }
        if ( DateUtils.compareDate(endDate,nowDate)<0){
            ToastUtils.showToastRes(getActivity(), R.string.string_homework_time_cannot_setTime);
            return false;
        }
        if ( DateUtils.compareDate(endDate,startDate)<0){
            ToastUtils.showToastRes(getActivity(), R.string.string_end_time_cannot_less_begin_time);
            return false;
        }
        return true;
    }

    /**
     * Writes into the fragment's own arguments bundle in place, so the picker keys and the
     * parameter stay in getArguments() afterward.
     */
    private void enterContactsPicker(UploadParameter uploadParameter) {
        Bundle bundle = getArguments();

        if (uploadParameter != null) {
            bundle.putSerializable(UploadParameter.class.getSimpleName(), uploadParameter);
        }

        bundle.putInt("uploadType", 10);
        bundle.putInt("type", 1);
        bundle.putInt("groupType", 0);
        bundle.putBoolean("publishResource", true);
        bundle.putInt("memberType", 1);
        bundle.putInt("mode", 1);
        bundle.putBoolean("superUser", true);
        bundle.putInt("roleType", 1);
        ContactsPickerActivity.startPicker(getActivity(), bundle);
    }

    /**
     * Trimming means a whitespace-only title counts as empty in submitTask.
     */
    private void getEditContent() {
        taskName = titleEdit.getText().toString().trim();
        taskDesc = descEdit.getText().toString().trim();
    }

    /**
     * Without arguments, taskType keeps 0 and headerTitle stays null. With arguments, the defaults
     * are 16 and the activity_study string.
     */
    private void getIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            taskType = bundle.getInt("task_type", 16);
            headerTitle = bundle.getString("header_title", getString(R.string.activity_study));
        }
    }

    private void initViews() {
        ToolbarTopView toolbar = (ToolbarTopView) findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        // The toolbar is optional in the layout. Its back view is routed to onClick, which saves
        // the draft.
        if (this.toolbar != null) {
            this.toolbar.getTitleView().setText(headerTitle);
            this.toolbar.getBackView().setOnClickListener(this);
        }

        titleEdit = (EditText) findViewById(R.id.edit_content);
        // Limits are 40 characters for the title and 500 for the description. The watchers only
        // show a toast and do not shorten the text.
        titleEdit.addTextChangedListener(new MaxLengthWatcher(40,titleLimitReached,0));
        descEdit = (EditText) findViewById(R.id.edit_desc);
        descEdit.addTextChangedListener(new MaxLengthWatcher(500,descLimitReached,1));

        submitButton = findViewById(R.id.button_submit);
        submitButton.setOnClickListener(this);

        startDateView = (TextView) findViewById(R.id.view_start_time);
        startDateView.setText(startDate);
        startDateView.setOnClickListener(this);
        endDateView = (TextView) findViewById(R.id.view_end_time);
        endDateView.setText(endDate);
        endDateView.setOnClickListener(this);

        submitModeCheck1 = (CheckBox) findViewById(R.id.check_submit_mode1);
        submitModeCheck2 = (CheckBox) findViewById(R.id.check_submit_mode2);
        submitModeCheck3 = (CheckBox) findViewById(R.id.check_submit_mode3);

        // Runs after the checkboxes are found, since fillViews checks them.
        fillViews();
        setupGridView();
    }

    /**
     * Checks run in order (user, dates, title, resources, submit mode), and the first failure
     * returns with a toast. A loaded draft is reused rather than replaced, so any fields it
     * already holds and that are not set here carry over to the picker.
     */
    private void submitTask() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return;
        }
        getEditContent();
        if(!checkDate()){
            return;
        }
        if (TextUtils.isEmpty(taskName)) {
            ToastUtils.showToastText(getActivity(), getString(R.string.string_task_title_hint));
            return;
        }
        if (lookResDtoList.size() == 0) {
            ToastUtils.showToastText(getActivity(),getString(R.string.string_task_name_hint));
            return;
        }
        if(TextUtils.isEmpty(getSubmitMode())){
            ToastUtils.showToastResShort(getActivity(), R.string.string_is_select_submithomeworkstyle);
            return;
        }
        if (uploadParameter == null) {
            uploadParameter = new UploadParameter();
        }

        uploadParameter.setFileName(taskName);
        uploadParameter.setTaskType(taskType);
        uploadParameter.setDisContent(taskDesc);
        uploadParameter.setDescription(taskDesc);
        uploadParameter.setStartDate(startDate);
        uploadParameter.setEndDate(endDate);
        uploadParameter.setSubmitMode(getSubmitMode());
        uploadParameter.setMemberId(userInfo.getMemberId());
        uploadParameter.setCreateName(userInfo.getRealName());
        uploadParameter.setAccount(userInfo.getNickName());
        uploadParameter.setNeedScore(true);
        uploadParameter.setScoringRule(2);
        KeyboardUtils.hideSoftKeyboard(getActivity());
        enterContactsPicker(uploadParameter);
    }

    private void setupGridView() {
        gridView = (GridView) findViewById(R.id.gridview);
        if (gridView != null) {
            gridView.setNumColumns(1);
            lookResAdapter = new LookResAdapter(getActivity(), lookResDtoList);
            gridView.setAdapter(lookResAdapter);
        }
    }

    /**
     * With no draft, the dates default to today and DateUtils.getDefaultEndDate. With a draft, its
     * fields are copied. The resource list is taken from the draft only when it is non-empty;
     * otherwise the initial empty list stays.
     */
    private void loadUploadParameter() {
        uploadParameter = UploadManager.getInstance().getUploadParameter();
        if (uploadParameter == null) {
            startDate = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
            endDate = DateUtils.formatDate(DateUtils.getDefaultEndDate(new Date()), "yyyy-MM-dd");
        } else {
            startDate = uploadParameter.getStartDate();
            endDate = uploadParameter.getEndDate();
            taskName = uploadParameter.getFileName();
            taskDesc = uploadParameter.getDisContent();
            submitMode = uploadParameter.getSubmitMode();
            List<LookResDto> lookResDtoList = uploadParameter.getLookResDtoList();
            if (lookResDtoList != null && lookResDtoList.size() > 0) {
                this.lookResDtoList = uploadParameter.getLookResDtoList();
            }
        }
    }

    /**
     * Joins the checked modes with commas in box order. Boxes 1 and 3 give "1,3", and no boxes
     * give an empty string, which submitTask rejects.
     */
    private String getSubmitMode(){
        StringBuilder  sb = new StringBuilder();
        boolean isSelect = false;
        if(submitModeCheck1.isChecked()){
            sb.append("1");
            isSelect = true;
        }
        if(submitModeCheck2.isChecked()){
            if(isSelect){
                sb.append(",");
            }
            sb.append("2");
            isSelect = true;
        }
        if(submitModeCheck3.isChecked()){
            if(isSelect){
                sb.append(",");
            }
            sb.append("3");
            isSelect = true;
        }
        return sb.toString();
    }

    /**
     * Stores the form without validation, so the next loadUploadParameter restores it. Unlike
     * submitTask, it does not set the user fields.
     */
    public void backPress() {
        if (uploadParameter == null) {
            uploadParameter = new UploadParameter();
        }
        getEditContent();
        uploadParameter.setFileName(taskName);
        uploadParameter.setTaskType(taskType);
        uploadParameter.setDisContent(taskDesc);
        uploadParameter.setStartDate(startDate);
        uploadParameter.setEndDate(endDate);
        uploadParameter.setSubmitMode(getSubmitMode());

        UploadManager.getInstance().setUploadParameter(uploadParameter);
        KeyboardUtils.hideSoftKeyboard(getActivity());
        finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getIntent();
        loadUploadParameter();
        initViews();
        addEventBusReceiver();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_imageview) {
            backPress();
        } else if (id == R.id.button_submit) {
            submitTask();
        } else if (id == R.id.view_start_time) {
            // The popup opens only when a date is set. The callback updates the field and its
            // label only when the chosen date differs.
            if(TextUtils.isEmpty(startDate)){
                return;
            }
            KeyboardUtils.hideSoftKeyboard(getActivity());
            DatePopupView popupView = new DatePopupView(getActivity(), startDate,
                    new DatePopupView.OnDateChangeListener() {
                        @Override
                        public void onDateChange(String date) {
                            if (!startDate.equals(date)) {
                                startDate = date;
                                startDateView.setText(date);
                            }
                        }
            });
            popupView.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.view_end_time) {
            if(TextUtils.isEmpty(endDate)){
                return;
            }
            KeyboardUtils.hideSoftKeyboard(getActivity());
            DatePopupView popupView = new DatePopupView(getActivity(), endDate,
                    new DatePopupView.OnDateChangeListener() {
                        @Override
                        public void onDateChange(String date) {
                            if (!endDate.equals(date)) {
                                endDate = date;
                                endDateView.setText(date);
                            }
                        }
            });
            popupView.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field as well as returned.
        View rootView = inflater.inflate(R.layout.fragment_assignment_task,null);
        this.rootView = rootView;
        return rootView;
    }

    /**
     * Closes this form, dropping its draft, when a successful assignment is announced on the event
     * bus.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if(TextUtils.equals(event.getUpdateAction(), BroadcastActions.assignmentStudyTaskSuccessKey)){
            UploadManager.getInstance().reset();
            finish();
        }
    }

    /**
     * Modes are restored by character search, so "1,3" checks boxes 1 and 3. Boxes are only ever
     * checked here, never unchecked.
     */
    public void fillViews() {
        if (!TextUtils.isEmpty(taskName)) {
            titleEdit.setText(taskName);
        }
        if (!TextUtils.isEmpty(taskDesc)) {
            descEdit.setText(taskDesc);
        }
        if (!TextUtils.isEmpty(taskName)) {
            titleEdit.setText(taskName);
        }
        if (!TextUtils.isEmpty(taskDesc)) {
            descEdit.setText(taskDesc);
        }
        if(!TextUtils.isEmpty(submitMode)){
            if(submitMode.contains("1")){
                submitModeCheck1.setChecked(true);
            }
            if(submitMode.contains("2")){
                submitModeCheck2.setChecked(true);
            }
            if(submitMode.contains("3")){
                submitModeCheck3.setChecked(true);
            }
        }
    }

    /**
     * Shows a one-time toast when a field reaches its maximum. limitReached is never reset, so
     * deleting text and typing back to the limit shows nothing.
     */
    private class MaxLengthWatcher implements TextWatcher{

        private int maxLength;
        private boolean limitReached = false;
        /** 输入框类型，0：title,1：desc*/
        private int fieldType;

        public MaxLengthWatcher(int length,boolean limitReached ,int fieldType) {
            this.maxLength = length;
            this.limitReached = limitReached;
            this.fieldType = fieldType;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Uses >= so the toast fires as soon as the length equals the limit, for example on
            // the 40th title character.
            if(editable.length() >= maxLength && !limitReached){
                ToastUtils.showToastText(getActivity(),getString(com.galtalin.zbarlib.R.string.input_max_len,""+maxLength));
                limitReached = true;
                if(fieldType == 0){
                    titleLimitReached = true;
                }
                if(fieldType == 1){
                    descLimitReached = true;
                }
            }
        }
    }
}
