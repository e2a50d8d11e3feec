/*
 * Fills a simple list from the class-member endpoint for the class id passed in the arguments. The
 * base list fragment draws each row through bindRow and sends taps to onItemClick. Items are
 * fastjson JSONObjects kept as the server sent them.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists the members of a class with a check on those who may not speak; tapping a member
 * forbids or allows them.
 */
public class ForbidClassMemberFragment extends ContactsSimpleListFragment<JSONObject> {
    public static final String TAG = ForbidClassMemberFragment.class.getSimpleName();

    public interface Constants {
        String EXTRA_CLASS_ID = "classId";
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.sc_forbid_members);
        loadData();
    }

    @Override
    protected void loadData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The arguments must be present and hold the class id.
        params.put("ClassId", getArguments().getString(Constants.EXTRA_CLASS_ID));
        loadList(ApiUrls.CLASS_MEMBER_LIST_URL, params, JSONObject.class);
    }

    @Override
    protected void bindRow(View row, JSONObject item) {
        // The one IsForbidden flag drives both the label and the check, so the two always agree.
        setRow(row, item.getString("HeadPicUrl"), item.getString("RealName"),
                getString(item.getIntValue("IsForbidden") == 1 ? R.string.sc_forbidden : R.string.sc_allowed),
                item.getIntValue("IsForbidden") == 1);
    }

    /** Sends the opposite state; the row changes once the server took it. */
    @Override
    protected void onItemClick(View row, final JSONObject item) {
        // A value of 1 flips to 0; any other value, including a missing one, flips to 1.
        final int forbidden = item.getIntValue("IsForbidden") == 1 ? 0 : 1;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", item.get("id"));
        params.put("IsForbidden", forbidden);
        send(ApiUrls.UPDATE_CLASS_MEMBER_URL, params,
                forbidden == 1 ? R.string.sc_forbidden : R.string.sc_allowed, new Runnable() {
                    @Override
                    public void run() {
                        // Changing the cached item in place is enough for update() to redraw the
                        // row with its new label and check.
                        item.put("IsForbidden", forbidden);
                        getCurrAdapterViewHelper().update();
                    }
                });
    }
}
