/*
 * Lists the schools the signed-in member has joined, through the list flow of
 * ContactsSimpleListFragment. initViews sets the title and starts loading; loadData asks a guest
 * to log in, otherwise it requests the list at getListUrl with the member id; bindRow fills each
 * row and a tap opens that school's page. Subclasses can override getTitleResId and getListUrl to
 * reuse this flow for another school list.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import android.view.View;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.fragment.ContactsSimpleListFragment;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The schools the signed-in member has joined; tapping one opens its page.
 */
public class MyAttendedSchooListFragment extends ContactsSimpleListFragment<SchoolInfo> {
    public static final String TAG = MyAttendedSchooListFragment.class.getSimpleName();

    @Override
    protected void initViews() {
        titleView.setText(getTitleResId());
        loadData();
    }

    protected int getTitleResId() {
        return R.string.sc_my_attended_schools;
    }

    protected String getListUrl() {
        return ApiUrls.GET_ADDED_SCHOOL_LIST_URL;
    }

    @Override
    protected void loadData() {
        // Guests get the login prompt and no request is sent.
        if (!isLogin()) {
            ActivityNavigator.promptLogin(getActivity());
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", getMemeberId());
        loadList(getListUrl(), params, SchoolInfo.class);
    }

    @Override
    protected void bindRow(View row, SchoolInfo item) {
        // Rows show only the logo and name; the two other slots are passed as null.
        setRow(row, item.getSchoolLogo(), item.getSchoolName(), null, null);
    }

    @Override
    protected void onItemClick(View row, SchoolInfo item) {
        ActivityNavigator.openSchoolPage(getActivity(), item.getSchoolId());
    }
}
