/*
 * Loads the member's schools, keeps the classes that accepts lets through, and lets the user tick
 * classes, with each ContactsClassInfo holding its own selected flag. onConfirm gathers the ticked
 * classes, reads the resource from the arguments and builds the publish request from its fields.
 * After the server reports success, it posts an event and closes the screen. Subclasses may widen
 * accepts and add fields through addPublishParams, which runs after every other field is set.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.BroadcastActions;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.pojo.ContactsClassInfo;
import com.torvibex.app.wawaschool.pojo.ContactsSchoolInfo;

import com.galtalin.lqbaselib.pojo.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the classes of the signed-in member to send a resource to: the study task or course in
 * the "UploadParameter" argument, or the shared resource in "sharedResource". Confirming posts
 * the picked classes (ids and names) with the resource as JSON, then closes the picker.
 */
public class ContactsPickerEntryFragment extends ContactsSimpleListFragment<ContactsClassInfo> {
    public static final String TAG = ContactsPickerEntryFragment.class.getSimpleName();

    /**
     * Argument keys read by this picker; an empty confirm text falls back to the send_to string,
     * and an empty title falls back to the resource's own name.
     */
    public interface Constants {
        /** 0 lists classes, 1 school groups. */
        String EXTRA_GROUP_TYPE = "groupType";
        String EXTRA_CONFIRM_BUTTON_TEXT = "confirmButtonText";
        String EXTRA_UPLOAD_PARAMETER = "UploadParameter";
        String EXTRA_SHARED_RESOURCE = "sharedResource";
        String EXTRA_TITLE = "Title";
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.sc_pick_classes);
        String confirmText = getArguments().getString(Constants.EXTRA_CONFIRM_BUTTON_TEXT);
        showConfirm(TextUtils.isEmpty(confirmText) ? getString(R.string.send_to) : confirmText);
        loadData();
    }

    @Override
    protected void loadData() {
        // Without a login the list is never loaded, so confirming finds no ticked class and shows
        // the select-class tip.
        if (!isLogin()) {
            ActivityNavigator.promptLogin(getActivity());
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", getMemeberId());
        loadList(ApiUrls.LOAD_SCHOOL_CLASS_LIST_URL, params, ContactsSchoolInfo.class);
    }

    /** The classes of all the member's schools that this picker offers. */
    @Override
    protected void onListLoaded(List<?> schools) {
        List<ContactsClassInfo> classes = new ArrayList<ContactsClassInfo>();
        for (Object school : schools) {
            List<ContactsClassInfo> list = ((ContactsSchoolInfo) school).getClassMailList();
            if (list != null) {
                for (ContactsClassInfo info : list) {
                    if (info != null && accepts(info)) {
                        classes.add(info);
                    }
                }
            }
        }
        super.onListLoaded(classes);
    }

    protected boolean accepts(ContactsClassInfo info) {
        // A missing groupType reads as 0, so by default only records of type 0 pass; with
        // groupType 1, a record of type 0 is left out.
        return info.getType() == getArguments().getInt(Constants.EXTRA_GROUP_TYPE, 0);
    }

    @Override
    protected void bindRow(View row, ContactsClassInfo item) {
        setRow(row, item.getHeadPicUrl(), item.getClassMailName(), null, item.isSelect());
    }

    @Override
    protected void onItemClick(View row, ContactsClassInfo item) {
        // The flag lives on the record itself, so it survives row recycling; update() redraws the
        // rows so the check box shows the new state.
        item.setSelect(!item.isSelect());
        getCurrAdapterViewHelper().update();
    }

    @Override
    protected void onConfirm() {
        StringBuilder ids = new StringBuilder();
        List<Map<String, Object>> classes = new ArrayList<Map<String, Object>>();
        List<ContactsClassInfo> data = getCurrAdapterViewHelper().getData();
        if (data != null) {
            for (ContactsClassInfo info : data) {
                if (info.isSelect()) {
                    // Ids are comma-joined in list order, not tap order: ticking classes c1 and c2
                    // gives "c1,c2".
                    ids.append(ids.length() > 0 ? "," : "").append(info.getClassId());
                    Map<String, Object> target = new HashMap<String, Object>();
                    target.put("ClassId", info.getClassId());
                    target.put("ClassName", info.getClassMailName());
                    classes.add(target);
                }
            }
        }
        // An empty id string means nothing was ticked, so no request is sent.
        if (ids.length() == 0) {
            TipsHelper.showToast(getActivity(), R.string.select_class_tip);
            return;
        }
        // The study task or course parameter wins over the shared resource when both are given.
        Object resource = getArguments().get(Constants.EXTRA_UPLOAD_PARAMETER);
        if (resource == null) {
            resource = getArguments().get(Constants.EXTRA_SHARED_RESOURCE);
        }
        // fastjson turns the resource bean into its JSON tree; with no resource an empty object is
        // used, so every json.get below yields null.
        JSONObject json = resource != null ? (JSONObject) JSON.toJSON(resource) : new JSONObject();
        String title = getArguments().getString(Constants.EXTRA_TITLE);
        if (TextUtils.isEmpty(title)) {
            // fileName is preferred; a resource without it uses its title field.
            title = json.containsKey("fileName") ? json.getString("fileName") : json.getString("title");
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", getMemeberId());
        params.put("ClassIds", ids.toString());
        // One task for each picked class, with the form's teacher, dates and resources.
        params.put("data", classes);
        params.put("TaskCreateName", json.get("createName"));
        params.put("StartTime", json.get("startDate"));
        params.put("EndTime", json.get("endDate"));
        params.put("LookResList", json.get("lookResDtoList"));
        params.put("Title", title);
        params.put("Resource", json.toJSONString());
        params.put("TaskType", json.get("taskType"));
        // Called last so a subclass can add fields or replace any already set.
        addPublishParams(params);
        send(ApiUrls.PUBLISH_TO_CLASS_URL, params, R.string.sc_publish_done, new Runnable() {
            @Override
            public void run() {
                // The study task form (AssignmentTaskFragment) closes once its task is assigned.
                EventBus.getDefault().post(new MessageEvent(BroadcastActions.assignmentStudyTaskSuccessKey));
                finish();
            }
        });
    }

    /** More values the variant of the picker sends. */
    protected void addPublishParams(Map<String, Object> params) {
    }
}
