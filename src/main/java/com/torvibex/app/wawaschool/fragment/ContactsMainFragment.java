/*
 * Shows the signed-in member's classes, taken from a list of schools the server returns. loadData
 * posts the member id. onListLoaded flattens each school's class list into one list of classes and
 * fills schoolNames. bindRow and onItemClick then read that map, so each row and the opened member
 * screen show the class's school. Without a login nothing is requested and the login prompt is
 * shown instead.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.view.View;

import com.torvibex.app.wawaschool.ContactsActivity;
import com.torvibex.app.wawaschool.ContactsSearchFriendActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.pojo.ContactsClassInfo;
import com.torvibex.app.wawaschool.pojo.ContactsSchoolInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录: the classes and school groups of the signed-in member's schools; a tap opens the
 * class's members (ContactsActivity), the bottom button finds a friend to invite.
 */
public class ContactsMainFragment extends ContactsSimpleListFragment<ContactsClassInfo> {
    public static final String TAG = ContactsMainFragment.class.getSimpleName();

    /** School name by class id, for the title of the class's members. */
    private final Map<String, String> schoolNames = new HashMap<String, String>();

    @Override
    protected void initViews() {
        titleView.setText(R.string.cm_contacts);
        showConfirm(getString(R.string.sc_search_friend));
        loadData();
    }

    @Override
    protected void loadData() {
        if (!isLogin()) {
            ActivityNavigator.promptLogin(getActivity());
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", getMemeberId());
        loadList(ApiUrls.CONTACTS_SCHOOL_LIST_URL, params, ContactsSchoolInfo.class);
    }

    @Override
    protected void onListLoaded(List<?> schools) {
        List<ContactsClassInfo> classes = new ArrayList<ContactsClassInfo>();
        // Cleared on each load so a reload does not keep the names of classes that are no longer
        // listed; when one class id appears under two schools, the later school's name wins.
        schoolNames.clear();
        for (Object item : schools) {
            ContactsSchoolInfo school = (ContactsSchoolInfo) item;
            if (school.getClassMailList() != null) {
                for (ContactsClassInfo info : school.getClassMailList()) {
                    // Null entries are skipped here, so bindRow and onItemClick never receive a
                    // null class.
                    if (info != null) {
                        classes.add(info);
                        schoolNames.put(info.getClassId(), school.getSchoolName());
                    }
                }
            }
        }
        // The list handed on holds ContactsClassInfo records, the type the base class casts it to.
        super.onListLoaded(classes);
    }

    @Override
    protected void bindRow(View row, ContactsClassInfo item) {
        // The null check value hides the row's check box, since this list only opens classes and
        // never ticks them.
        setRow(row, item.getHeadPicUrl(), item.getClassMailName(),
                schoolNames.get(item.getClassId()), null);
    }

    @Override
    protected void onItemClick(View row, ContactsClassInfo item) {
        Intent intent = new Intent(getActivity(), ContactsActivity.class);
        intent.putExtra("classId", item.getClassId());
        intent.putExtra("className", item.getClassMailName());
        intent.putExtra("schoolName", schoolNames.get(item.getClassId()));
        startActivity(intent);
    }

    @Override
    protected void onConfirm() {
        startActivity(new Intent(getActivity(), ContactsSearchFriendActivity.class));
    }
}
