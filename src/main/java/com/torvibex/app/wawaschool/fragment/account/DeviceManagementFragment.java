/*
 * Lists the devices signed in to the current account, each with its login time, and labels the one
 * whose IsCurrent is 1. Tapping another device asks for confirmation, then asks the server to sign
 * it out. Its row is dropped from the list only once the server succeeds.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.content.DialogInterface;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.fragment.ContactsSimpleListFragment;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备管理：登录着这个账号的设备和各自的登录时间。本机只标出；点别的设备确认后让它下线。
 */
public class DeviceManagementFragment extends ContactsSimpleListFragment<JSONObject> {
    public static final String TAG = DeviceManagementFragment.class.getSimpleName();

    @Override
    protected void initViews() {
        titleView.setText(R.string.me_device_management);
        loadData();
    }

    @Override
    protected void loadData() {
        // A guest sends no request, so the list stays empty.
        if (!isLogin()) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", getMemeberId());
        loadList(ApiUrls.LOGIN_DEVICE_LIST_URL, params, JSONObject.class);
    }

    @Override
    protected void bindRow(View row, JSONObject item) {
        String name = item.getString("DeviceName");
        if (isCurrent(item)) {
            // The current device gets the current-device label appended in parentheses after its
            // name.
            name += " (" + getString(R.string.me_device_current) + ")";
        }
        setRow(row, null, name, getString(R.string.me_device_login_time, item.getString("LoginTime")), null);
        row.findViewById(R.id.item_icon).setVisibility(View.GONE);
    }

    private static boolean isCurrent(JSONObject item) {
        // Only the value 1 marks this device; a missing field reads as 0.
        return item.getIntValue("IsCurrent") == 1;
    }

    @Override
    protected void onItemClick(View row, final JSONObject item) {
        // The device in use cannot be signed out from here.
        if (isCurrent(item)) {
            return;
        }
        new ContactsMessageDialog(getActivity(), getString(R.string.me_device_sign_out),
                getString(R.string.me_device_sign_out_confirm, item.getString("DeviceName")),
                getString(R.string.cancel), null, getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before the request, so the confirm cannot be pressed
                        // twice.
                        dialog.dismiss();
                        signOut(item);
                    }
                }).show();
    }

    private void signOut(final JSONObject item) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", item.get("id"));
        send(ApiUrls.LOGOUT_DEVICE_URL, params, R.string.me_device_signed_out, new Runnable() {
            @Override
            public void run() {
                // Removed only after the server confirmed, so a failed request keeps the row.
                getCurrAdapterViewHelper().getData().remove(item);
                getCurrAdapterViewHelper().update();
            }
        });
    }
}
