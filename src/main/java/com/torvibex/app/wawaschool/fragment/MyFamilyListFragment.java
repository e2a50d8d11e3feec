/*
 * Lists the signed-in member's relatives from FAMILY_LIST_URL through the base class's loadList,
 * showing each one's head picture, real name and relation. initViews sets the title and loads at
 * once. loadData sends nothing when no member is signed in.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in member's family: each relative with the relation to the member.
 */
public class MyFamilyListFragment extends ContactsSimpleListFragment<JSONObject> {
    public static final String TAG = MyFamilyListFragment.class.getSimpleName();

    @Override
    protected void initViews() {
        titleView.setText(R.string.sc_my_family);
        loadData();
    }

    @Override
    protected void loadData() {
        if (!isLogin()) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", getMemeberId());
        loadList(ApiUrls.FAMILY_LIST_URL, params, JSONObject.class);
    }

    @Override
    protected void bindRow(View row, JSONObject item) {
        // fastjson's getString gives null for a missing key. The last argument of setRow is passed
        // as null.
        setRow(row, item.getString("HeadPicUrl"), item.getString("RealName"),
                item.getString("Relation"), null);
    }
}
