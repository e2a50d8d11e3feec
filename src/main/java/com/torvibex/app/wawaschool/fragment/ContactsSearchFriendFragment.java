/*
 * Runs a nickname search when the user submits text, and sends a friend request for a tapped
 * member. The screen starts with no request; onSearch stores the trimmed, non-blank text and
 * loads.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds members by nickname; tapping one sends them a friend request.
 */
public class ContactsSearchFriendFragment extends ContactsSimpleListFragment<UserInfo> {
    public static final String TAG = ContactsSearchFriendFragment.class.getSimpleName();

    private String keyword;

    @Override
    protected void initViews() {
        titleView.setText(R.string.sc_search_friend);
        showSearch(R.string.sc_search_friend_hint);
    }

    @Override
    protected void onSearch(String keyword) {
        this.keyword = keyword;
        loadData();
    }

    @Override
    protected void loadData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("NickName", keyword);
        loadList(ApiUrls.SEARCH_FRIEND_URL, params, UserInfo.class);
    }

    @Override
    protected void bindRow(View row, UserInfo item) {
        setRow(row, item.getHeaderPic(), item.getNickName(), item.getRealName(), null);
    }

    @Override
    protected void onItemClick(View row, UserInfo item) {
        // The request needs the user's member id, so without a login the prompt is shown and
        // nothing is sent.
        if (!isLogin()) {
            ActivityNavigator.promptLogin(getActivity());
            return;
        }
        // A record without a member id, or the user's own record, is ignored without a message.
        if (item.getMemberId() == null || item.getMemberId().equals(getMemeberId())) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", getMemeberId());
        params.put("FriendId", item.getMemberId());
        // No follow-up runs: the success tip is all the user sees.
        send(ApiUrls.ADD_FRIEND_URL, params, R.string.sc_friend_request_sent, null);
    }
}
