/*
 * Lists a class's members through the simple list base. initViews builds the title and starts
 * loadData, which posts the class id. bindRow maps each JSON member onto a row with its picture,
 * name and role label.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * A class's details: its name (with school and grade) over the list of its members. Arguments as
 * ClassPageFragment sends them: "classId", "className", "schoolName", "gradeName".
 */
public class ClassDetailsFragment extends ContactsSimpleListFragment<JSONObject> {
    public static final String TAG = ClassDetailsFragment.class.getSimpleName();

    @Override
    protected void initViews() {
        // Joins the non-empty parts in the order school, grade, class with single spaces. School
        // "A", an empty grade and class "C" give "A C".
        StringBuilder title = new StringBuilder();
        for (String part : new String[]{getArguments().getString("schoolName"),
                getArguments().getString("gradeName"), getArguments().getString("className")}) {
            if (!TextUtils.isEmpty(part)) {
                title.append(title.length() > 0 ? " " : "").append(part);
            }
        }
        titleView.setText(title);
        loadData();
    }

    @Override
    protected void loadData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The server expects the key ClassId, with a capital C, holding the "classId" argument.
        params.put("ClassId", getArguments().getString("classId"));
        loadList(ApiUrls.CLASS_MEMBER_LIST_URL, params, JSONObject.class);
    }

    @Override
    protected void bindRow(View row, JSONObject item) {
        // The role number indexes the sc_member_roles array. A missing Role reads as 0.
        String[] roles = getResources().getStringArray(R.array.sc_member_roles);
        int role = item.getIntValue("Role");
        setRow(row, item.getString("HeadPicUrl"), item.getString("RealName"),
                role >= 0 && role < roles.length ? roles[role] : null, null);
    }
}
