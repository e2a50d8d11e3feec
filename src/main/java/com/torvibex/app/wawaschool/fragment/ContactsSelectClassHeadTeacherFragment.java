/*
 * Loads the members with the teacher role for the class id argument. Each is shown with a check
 * box, ticked for the current head teacher. A tap sends one update that clears the flag and then
 * sets it on the chosen teacher. Only after the server confirms does it return the chosen id and
 * name to the caller and close.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the teachers of a class; tapping one makes them its head teacher and returns RESULT_OK
 * with their id and name.
 */
public class ContactsSelectClassHeadTeacherFragment extends ContactsSimpleListFragment<JSONObject> {
    public static final String TAG = ContactsSelectClassHeadTeacherFragment.class.getSimpleName();

    public interface Constants {
        String EXTRA_CLASS_ID = "classId";
        String EXTRA_HEAD_TEACHER_ID = "headTeacherId";
        String EXTRA_HEAD_TEACHER_NAME = "headTeacherName";
        /** Role of a teacher in a class member record. */
        int ROLE_TEACHER = 1;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.sc_select_head_teacher);
        loadData();
    }

    @Override
    protected void loadData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ClassId", getArguments().getString(Constants.EXTRA_CLASS_ID));
        // Asks the server for teacher records only, so students never appear in the list.
        params.put("Role", Constants.ROLE_TEACHER);
        loadList(ApiUrls.CLASS_MEMBER_LIST_URL, params, JSONObject.class);
    }

    @Override
    protected void bindRow(View row, JSONObject item) {
        // getBooleanValue reads a missing HeadTeacher field as false, leaving the box unticked.
        setRow(row, item.getString("HeadPicUrl"), item.getString("RealName"), null,
                item.getBooleanValue("HeadTeacher"));
    }

    @Override
    protected void onItemClick(View row, JSONObject item) {
        final String memberId = item.getString("MemberId");
        final String name = item.getString("RealName");
        // The class's members are updated in turn: none is head teacher, then the chosen one is.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ClassId", getArguments().getString(Constants.EXTRA_CLASS_ID));
        Map<String, Object> chosen = new HashMap<String, Object>();
        chosen.put("MemberId", memberId);
        chosen.put("HeadTeacher", true);
        // The first entry has no MemberId and sets HeadTeacher false; the second sets it true for
        // the chosen member, in that order.
        params.put("data", Arrays.asList(Collections.singletonMap("HeadTeacher", false), chosen));
        send(ApiUrls.UPDATE_CLASS_MEMBER_URL, params, R.string.sc_head_teacher_set, new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra(Constants.EXTRA_HEAD_TEACHER_ID, memberId);
                data.putExtra(Constants.EXTRA_HEAD_TEACHER_NAME, name);
                // The caller receives RESULT_OK with the chosen teacher's id and name in the
                // extras.
                getActivity().setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }
}
