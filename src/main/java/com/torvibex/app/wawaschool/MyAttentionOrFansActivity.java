/*
 * Shows the signed-in member's list of followed people or list of followers, chosen by an intent
 * extra, and lets the user remove entries. onCreate registers on EventBus, and initView reads the
 * extras and requests the list, whose reply builds a PersonInfoAdapter. A remove tap opens a
 * confirmation dialog, and confirming sends a removal request. A successful reply drops the row
 * locally and posts a RemoveOrAddSuccess event, which this activity also receives and answers by
 * reloading the list. dialogPosition and pendingPosition carry the tapped row across these
 * asynchronous steps.
 */
package com.torvibex.app.wawaschool;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.actor.entitys.RemoveOrAddSuccess;
import com.torvibex.app.wawaschool.adapter.PersonInfoAdapter;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.JsonUtils;
import com.torvibex.app.wawaschool.pojo.PersonInfo;
import com.torvibex.app.wawaschool.pojo.SubscribePersonListResult;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.galtalin.lqbaselib.net.library.DataModelResult;
import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.mitaro.common.utils.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAttentionOrFansActivity extends BaseFragmentActivity implements PersonInfoAdapter.PersonActionListener, AdapterView.OnItemClickListener {

    private TopBar topBar;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private ListView listView;
    /**
     * 0 means the followed-people list and any other value the followers list. It picks the empty
     * text, the dialog message and the direction of a removal.
     */
    private int attentionType;
    private PersonInfoAdapter adapter;
    private ContactsMessageDialog removeDialog;
    /**
     * Row index of the removal in flight, read when the server replies; it stays -1 until the
     * first confirm.
     */
    private int pendingPosition = -1;
    /**
     * Row most recently passed to onRemove; the shared dialog's confirm callback reads it.
     */
    private int dialogPosition = -1;

    private void initView() {
        listView = findViewById(R.id.person_info_listView);
        emptyLayout = findViewById(R.id.empty_ll);
        emptyText = findViewById(R.id.empty_txt);
        topBar = findViewById(R.id.top_bar);
        Intent intent = getIntent();
        String toolbarTitle = intent.getStringExtra(Constants.extraKey);
        topBar.setBack(true);
        topBar.setTitle(toolbarTitle);
        // Defaults to 0, the followed-people list, when the extra is missing.
        attentionType = intent.getIntExtra(Constants.distinctionExtraKey,0);
        emptyText.setText(attentionType==0 ? "您当前还没有关注哦" : "您当前还没有粉丝哦");
        requestPersonList(attentionType);
    }

    /**
     * A fresh adapter is built on every load, so a reload replaces the whole list rather than
     * merging into it.
     */
    private void setPersonList(List<PersonInfo> persons) {
        adapter = new PersonInfoAdapter(this, persons,attentionType);
        adapter.setListener(this);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    private void dismissRemoveDialog(DialogInterface dialogInterface, int which) {
        removeDialog.dismiss();
    }

    /**
     * The loading dialog goes up before the request is sent, and pendingPosition records which row
     * the reply should remove.
     */
    private void onConfirmRemove(int position, DialogInterface dialogInterface, int which) {
        showLoadingDialog();
        PersonInfo personInfo = adapter.getPersons().get(position);
        removePerson(attentionType == 0, personInfo.getMemberId());
        pendingPosition = position;
        removeDialog.dismiss();
    }

    /**
     * Posts the member id and the list type. A null body shows a failure toast and an unparseable
     * one is ignored. Otherwise the empty view is toggled and the adapter is rebuilt from the
     * model's data.
     */
    private void requestPersonList(final int type) {
        Map<String, Object> params = new HashMap<>();
        String myId = ((MyApplication) getApplication()).getMemberId();
        params.put("MemberId", myId);
        params.put("AttentionType", type);

        RequestHelper.sendPostRequest(this, ApiUrls.SUBSCRIBE_PERSON_LIST, params, new Listener<String>() {
            @Override
            public void onSuccess(String s) {
                if (s == null) {
                    ToastUtils.show(MyAttentionOrFansActivity.this, "服务器请求失败");
                } else {
                    SubscribePersonListResult listResult = JsonUtils.parse(s, SubscribePersonListResult.class);
                    if (listResult == null) {
                        return;
                    }
                    // The list is still set when the data is empty, so old rows are cleared while
                    // the empty view shows.
                    emptyLayout.setVisibility(listResult.getModel().getData().isEmpty() ? View.VISIBLE : View.GONE);
                    setPersonList(listResult.getModel().getData());
                }
            }
        });
    }

    /**
     * The two ids give the follow direction. With attentionType 0 and signed-in member A removing
     * B, FAttentionId is A and TAttentionId is B. In the followers list the roles swap, so B stops
     * following A.
     */
    private void removePerson(boolean isAttention, String id) {
        Map<String, Object> params = new HashMap<>();
        String myId =  ((MyApplication) getApplication()).getMemberId();
        params.put("FAttentionId", isAttention ? myId : id);
        params.put("TAttentionId", isAttention ? id : myId);
        RequestHelper.sendPostRequest(this, ApiUrls.REMOVE_ATTENTION, params, new Listener<String>() {
            // A network error shows the failure toast and clears the loading dialog; the row
            // stays.
            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                ToastUtils.show(MyAttentionOrFansActivity.this, "移除失败");
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(String responseStr) {
                // An unparseable reply shows a failure toast; any other reply that is not a
                // success only hides the loading dialog.
                DataModelResult result = JsonUtils.parse(responseStr,DataModelResult.class);
                if (result == null) {
                    ToastUtils.show(MyAttentionOrFansActivity.this, "移除失败");
                    hideLoadingDialog();
                    return;
                }
                if(result.isSuccess()){
                    // -1 means no confirm has recorded a row, so nothing is removed and the
                    // failure toast shows even though the server reported success.
                    if (pendingPosition != -1) {
                        adapter.getPersons().remove(pendingPosition);
                        adapter.notifyDataSetChanged();
                        ToastUtils.show(MyAttentionOrFansActivity.this, "移除成功");
                        // The event also reaches this activity's own onEvent, which fetches the
                        // list again. Because it is posted sticky, it is also kept for subscribers
                        // that register later.
                        EventBus.getDefault().postSticky(new RemoveOrAddSuccess(attentionType));
                    } else {
                        ToastUtils.show(MyAttentionOrFansActivity.this, "移除失败");
                    }
                }
                // Runs for every parsed reply, whether or not it reports success.
                hideLoadingDialog();
            }
        });
    }

    /**
     * Entry point for callers: the title goes into the top bar, and attentionType picks which list
     * loads, 0 for followed people.
     */
    public static void launch(Context context, String toolbarTitle,int attentionType) {
        Intent intent = new Intent(context, MyAttentionOrFansActivity.class);
        intent.putExtra(Constants.extraKey, toolbarTitle);
        intent.putExtra(Constants.distinctionExtraKey, attentionType);
        context.startActivity(intent);
    }

    @Override
    public void onRemove(int position) {
        // the dialog is reused, so its confirm action reads the latest clicked position
        dialogPosition = position;
        // The dialog is built once, with its message fixed by attentionType. Later taps only show
        // it again when it is not already visible.
        if (removeDialog == null) {
            removeDialog = new ContactsMessageDialog(this, "提示", attentionType==0 ? "是否取消关注？" : "是否移除粉丝？", "放弃", this::dismissRemoveDialog, "确定",
                    (dialogInterface, which) -> onConfirmRemove(dialogPosition, dialogInterface, which));
            removeDialog.show();
        } else {
            if (!removeDialog.isShowing()) {
                removeDialog.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention_or_fans);
        // The check avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops a destroyed activity from receiving events and starting reloads.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any RemoveOrAddSuccess, from here or elsewhere, reloads the whole list. With sticky false,
     * events posted before registration are not replayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onEvent(RemoveOrAddSuccess success) {
        requestPersonList(attentionType);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with no item or an empty member id are ignored. Otherwise the member's personal
        // space opens, with 6 passed as the third argument.
        PersonInfo itemEntity = ((PersonInfoAdapter) parent.getAdapter()).getItem(position);
        if (itemEntity == null) {
            return;
        }
        if (TextUtils.isEmpty(itemEntity.getMemberId())) {
            return;
        }
        ActivityNavigator.startPersonSpace(this, itemEntity.getMemberId(), 6);
    }
}
