/*
 * Lists the signed-in member's messages from MY_MESSAGE_LIST_URL, one row per JSON item with its
 * time and content. Rows whose IsRead is not 1 carry the unread label. A tap shows the full text
 * in a dialog whose Delete button reaches delete. For an unread message, the tap also posts the
 * read flag and, on success, sets IsRead on the same JSON item, so the redrawn row loses the
 * label. delete goes through the base class's send with a toast text and a Runnable that drops the
 * row.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.galtalin.lqbaselib.net.library.ModelResult;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的消息：登录用户收到的消息，未读的标明“未读”。点开一条显示全文并记为已读，在其中可删除。
 */
public class MyMessageListFragment extends ContactsSimpleListFragment<JSONObject> {
    public static final String TAG = MyMessageListFragment.class.getSimpleName();

    @Override
    protected void initViews() {
        titleView.setText(R.string.my_message);
        loadData();
    }

    @Override
    protected void loadData() {
        if (!isLogin()) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", getMemeberId());
        loadList(ApiUrls.MY_MESSAGE_LIST_URL, params, JSONObject.class);
    }

    @Override
    protected void bindRow(View row, JSONObject item) {
        // For example, an unread item gives "<unread label> CreateTime  Content", with two spaces
        // before the content; a read one gives the same text without the label.
        String info = item.getString("CreateTime") + "  " + item.getString("Content");
        setRow(row, item.getString("HeadPicUrl"), item.getString("Title"),
                isRead(item) ? info : getString(R.string.me_message_unread) + " " + info, null);
    }

    private static boolean isRead(JSONObject item) {
        // fastjson's getIntValue gives 0 for a missing key, so a message without IsRead counts as
        // unread.
        return item.getIntValue("IsRead") == 1;
    }

    /** 显示全文；未读的告诉服务器已读，成功后去掉“未读”。 */
    @Override
    protected void onItemClick(View row, final JSONObject item) {
        new ContactsMessageDialog(getActivity(), item.getString("Title"), item.getString("Content"),
                getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        delete(item);
                    }
                }, getString(R.string.ok), null).show();
        // The dialog opens for every message, but the read request is sent only for unread ones.
        if (isRead(item)) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // The item's own "id" value is posted as it is, with the read flag set to 1.
        params.put("id", item.get("id"));
        params.put("IsRead", 1);
        postRequest(ApiUrls.READ_MY_MESSAGE_URL, params,
                new DefaultListener<ModelResult>(ModelResult.class) {
                    @Override
                    public void onSuccess(String json) {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onSuccess(json);
                        if (getResult() != null && getResult().isSuccess()) {
                            // The item in the adapter's list is changed in place, so redrawing
                            // updates the row without a reload.
                            item.put("IsRead", 1);
                            getCurrAdapterViewHelper().update();
                        }
                    }
                });
    }

    private void delete(final JSONObject item) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", item.get("id"));
        // The Runnable removes this same instance from the list and redraws. me_message_deleted is
        // the text passed to send.
        send(ApiUrls.DELETE_MY_MESSAGE_URL, params, R.string.me_message_deleted, new Runnable() {
            @Override
            public void run() {
                getCurrAdapterViewHelper().getData().remove(item);
                getCurrAdapterViewHelper().update();
            }
        });
    }
}
