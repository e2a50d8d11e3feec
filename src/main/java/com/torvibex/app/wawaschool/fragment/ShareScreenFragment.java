/*
 * Lists the screens the server offers and lets the signed-in user claim one as its sharer or
 * release it again, with each row's SharedBy field as the one source of state. The row text, the
 * stop button and the sharing notice all follow that field. share() posts the new value and writes
 * it into the row only after the server accepts it, then rebinds the list and redraws the state. A
 * single notification id lets a release cancel the notice that the claim put up.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calnolix.apps.iemaker.base.ooshare.ShareSession;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.MessageNotifier;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import share.net.peer.link.PeerConnection;

/**
 * 共享屏幕：列出可共享到的屏幕，选中一个即告诉服务器由本用户共享到它，并挂出共享中的通知
 * （点通知回到本页）；同一时间只共享到一个屏幕，“停止共享”把它放开。不做真实的投屏。
 */
public class ShareScreenFragment extends ContactsSimpleListFragment<JSONObject> {
    public static final String TAG = ShareScreenFragment.class.getSimpleName();

    /**
     * One fixed id for the sharing notice, so the cancel in share() removes the notice that an
     * earlier claim posted.
     */
    private static final int NOTIFICATION_ID = 1001;

    @Override
    protected void initViews() {
        titleView.setText(R.string.me_share_screen);
        loadData();
    }

    @Override
    protected void loadData() {
        loadList(ApiUrls.SHARE_SCREEN_LIST_URL, new HashMap<String, Object>(), JSONObject.class);
    }

    @Override
    protected void bindRow(View row, JSONObject item) {
        // A row the user shares shows the sharing text in place of its address, and true as the
        // last argument marks that row.
        setRow(row, null, item.getString("Name"), isMine(item)
                ? getString(R.string.me_share_screen_sharing) : item.getString("Address"), isMine(item));
        row.findViewById(R.id.item_icon).setVisibility(View.GONE);
    }

    private boolean isMine(JSONObject item) {
        // A row with no SharedBy value compares false; for a guest no row is ever the user's, so
        // getSharedScreen stays null.
        return isLogin() && getMemeberId().equals(item.getString("SharedBy"));
    }

    /** 正在共享的屏幕，没有时为 null。 */
    @SuppressWarnings("unchecked")
    private JSONObject getSharedScreen() {
        // Scans the rows as last loaded plus any SharedBy value that share() wrote back, and the
        // first match wins.
        for (JSONObject item : (List<JSONObject>) getCurrAdapterViewHelper().getData()) {
            if (isMine(item)) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void onListLoaded(List<?> list) {
        super.onListLoaded(list);
        // Runs after every load, so the stop button follows the server's SharedBy values.
        updateState();
    }

    /** 有共享时显示“停止共享”。 */
    private void updateState() {
        if (getSharedScreen() != null) {
            showConfirm(getString(R.string.me_share_screen_stop));
        } else {
            confirmView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onItemClick(View row, final JSONObject item) {
        // A tap by a guest, or a tap on the screen already shared, does nothing.
        if (!isLogin() || isMine(item)) {
            return;
        }
        // Only one screen at a time: while any row is the user's, a tap on another only shows the
        // busy toast until that one is released.
        if (getSharedScreen() != null) {
            TipsHelper.showToast(getActivity(), R.string.me_share_screen_busy);
            return;
        }
        share(item, getMemeberId(), R.string.me_share_screen_started);
    }

    @Override
    protected void onConfirm() {
        JSONObject shared = getSharedScreen();
        if (shared != null) {
            // An empty sharer releases the screen; share() reads the empty string as the signal to
            // cancel the notice.
            share(shared, "", R.string.me_share_screen_stopped);
        }
    }

    /** 把屏幕的共享者改成 sharedBy（空为放开），成功后更新列表和通知。 */
    private void share(final JSONObject item, final String sharedBy, int tip) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", item.get("id"));
        params.put("SharedBy", sharedBy);
        send(ApiUrls.SHARE_SCREEN_UPDATE_URL, params, tip, new Runnable() {
            @Override
            public void run() {
                // The row changes only after the server accepted, so a failed request leaves the
                // old sharer shown.
                item.put("SharedBy", sharedBy);
                getCurrAdapterViewHelper().update();
                updateState();
                if (sharedBy.length() > 0) {
                    // The endpoint comes from the row's Address and Port, and fastjson's
                    // getIntValue gives 0 when Port is missing; the session is marked connected
                    // before the notifier receives it.
                    ShareSession session = new ShareSession(new PeerConnection(new PeerConnection.Endpoint(
                            item.getString("Address"), item.getIntValue("Port"))), true, false);
                    session.setConnected(true);
                    MessageNotifier.showNotification(getActivity(), session, NOTIFICATION_ID);
                } else {
                    MessageNotifier.cancelNotification(getActivity(), NOTIFICATION_ID);
                }
            }
        });
    }
}
