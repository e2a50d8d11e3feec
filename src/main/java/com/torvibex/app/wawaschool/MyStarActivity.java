/*
 * Shows the signed-in member's profile page: header picture, real name, background picture,
 * certification badge, the two follow counts and a fixed menu list. onCreate wires the views first
 * and then sends two independent requests keyed by the member id from MyApplication, one for user
 * info and one for kid detail, whose callbacks fill those views. EventBus events then keep the
 * page current: a background key reloads the picture, and an add or remove event moves one count
 * up or down locally without refetching. Taps open browsing history, the fans or following lists,
 * or the background detail screen, or close the page.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.actor.activitys.ActivityKey;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.KidDetailItem;
import com.torvibex.app.wawaschool.actor.entitys.RemoveOrAddSuccess;
import com.torvibex.app.wawaschool.actor.entitys.StarInfoBean;
import com.torvibex.app.wawaschool.actor.fragments.MyKidsBaseDetailFragment;
import com.torvibex.app.wawaschool.adapter.StarInfoAdapter;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.UserInfoResult;
import com.google.gson.Gson;
import com.galtalin.intleducation.base.utils.ToastHelper;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.glide.ImageOptions2;
import com.galtalin.lqbaselib.net.ThisStringRequest;
import com.galtalin.lqbaselib.net.library.RequestHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyStarActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ImageView headerImage;
    private ImageView backgroundImage;
    private ImageView authenticateView;
    private ImageView backButton;
    private TextView realNameView;
    private TextView myAttentionCountView;
    private TextView attentionCountView;
    private LinearLayout fansLayout;
    private LinearLayout attentionLayout;
    private ListView mListView;
    /**
     * Parser for the user-info response; it is created in initView, which runs before
     * loadUserInfo.
     */
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_star);
        // Views and gson must exist before either request is sent, because both callbacks write
        // into these fields.
        initView();
        loadUserInfo();
        loadKidDetail();
        // The isRegistered check avoids a second register call on an already subscribed instance,
        // which EventBus rejects; onDestroy removes the subscription.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches a view; the event's key is loaded as the
     * background image source with the same placeholder that showKidDetail uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onEvent(ActivityKey activityKey){
        Glide.with(this).load(activityKey.key).apply(ImageOptions2.circleOptions(R.drawable.ic_defalt_bg, R.drawable.ic_defalt_bg)).into(backgroundImage);
    }

    /**
     * Type 0 selects myAttentionCountView and any other type selects attentionCountView;
     * removeOrAddEevent 1 means add and any other value means remove. For example, type 0 with
     * event 1 turns "4" into "5" in myAttentionCountView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onEvent(RemoveOrAddSuccess removeOrAddSuccess){
        TextView textView = removeOrAddSuccess.type == 0 ? myAttentionCountView : attentionCountView;
        boolean increment = removeOrAddSuccess.removeOrAddEevent == 1;
        updateCount(textView, increment);
    }

    private void initView(){
        mListView = findViewById(R.id.lv_my_star);
        myAttentionCountView = findViewById(R.id.my_attention_count);
        attentionCountView = findViewById(R.id.tv_attentionCount);
        realNameView = findViewById(R.id.tv_real_name);
        backgroundImage = findViewById(R.id.iv_background_image);
        headerImage = findViewById(R.id.iv_header_image);
        fansLayout = findViewById(R.id.layout_fans);
        attentionLayout = findViewById(R.id.layout_my_attention);
        authenticateView = findViewById(R.id.iv_is_authenticate);
        backButton = findViewById(R.id.back_image);

        mListView.setAdapter(new StarInfoAdapter(this, StarInfoBean.genrateData()));
        mListView.setOnItemClickListener(this);
        // These four views share onClick, which tells them apart by id.
        backButton.setOnClickListener(this);
        backgroundImage.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);

        gson = new Gson();
    }

    /**
     * Sends the parameters as a JSON object in the j query parameter, e.g.
     * ?j={"memberId":<id>,"dataType":1}. A loading dialog opens once the request starts and closes
     * in onFinish; on error only a toast is shown.
     */
    private void loadKidDetail(){
        JSONObject json = new JSONObject();
        try {
            json.put("memberId", ((MyApplication) getApplication()).getMemberId());
            json.put("dataType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ApiUrls.GET_KID_DETAIL_URL + "?j=" + json.toString();
        ThisStringRequest stringRequest = new ThisStringRequest(0, url, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                // The data object goes to showKidDetail only when one was parsed; the response
                // state itself is not checked.
                ResponseVo<KidDetailItem> vo = JSON.parseObject(response, new TypeReference<ResponseVo<KidDetailItem>>() {
                });
                if (vo != null && vo.getData() != null) {
                    showKidDetail(vo.getData());
                }
            }

            @Override
            public void onError(NetroidError error) {
                ToastUtils.showToastTextShort(MyStarActivity.this, getString(R.string.no_network));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog that loadKidDetail opens right after starting the request.
                hideLoadingDialog();
            }
        });
        stringRequest.addHeader("Accept-Encoding", "*");
        stringRequest.start(this);
        showLoadingDialog();
    }

    /**
     * Posts UserId to the user-info endpoint and passes the Gson-parsed result to showUserInfo; an
     * empty body or a null parse result leaves the views unchanged, and a network error shows a
     * failure toast.
     */
    private void loadUserInfo(){
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", ((MyApplication) getApplication()).getMemberId());
        RequestHelper.sendPostRequest(this, ApiUrls.GET_USER_INFO_URL, params, new Listener<String>() {
            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                ToastHelper.showToast(MyStarActivity.this, "获取用户信息失败");
            }

            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                UserInfoResult result = gson.fromJson(response, UserInfoResult.class);
                if (result != null) {
                    showUserInfo(result);
                }
            }
        });
    }

    /**
     * An authenticate value of 1 shows the certified badge, and any other value shows the
     * uncertified one.
     */
    private void showKidDetail(KidDetailItem kidDetailItem){
        Glide.with(this).load(kidDetailItem.getBackgroundPic()).apply(ImageOptions2.circleOptions(R.drawable.ic_defalt_bg, R.drawable.ic_defalt_bg)).into(backgroundImage);
        authenticateView.setBackgroundResource(kidDetailItem.getAuthenticate() == 1 ? R.drawable.ic_certification : R.drawable.ic_un_certification);
    }

    /**
     * The view's text is the only place the count is kept, so it is read back and parsed each
     * time. Incrementing always writes the new value; decrementing is skipped at zero, so "0"
     * stays "0" and "2" becomes "1".
     */
    private void updateCount(TextView textView, boolean increment){
        int countBefore = Integer.valueOf(textView.getText().toString());
        if(increment){
            countBefore++;
            textView.setText(String.valueOf(countBefore));
        }else {
            if(countBefore > 0){
                countBefore--;
                textView.setText(String.valueOf(countBefore));
            }
        }
    }

    /**
     * Counts are written as plain decimal text, which updateCount later parses back. The header
     * path goes through UrlHelper.toFullUrl before loading, while the background picture is loaded
     * as given.
     */
    private void showUserInfo(UserInfoResult userInfoResult){
        myAttentionCountView.setText(userInfoResult.getModel().getMyAttentionNumber() + "");
        attentionCountView.setText(userInfoResult.getModel().getAttentionNumber() + "");
        realNameView.setText(userInfoResult.getModel().getRealName());
        Glide.with(this).load(UrlHelper.toFullUrl(userInfoResult.getModel().getHeaderPic()))
                .apply(ImageOptions2.circleOptions(R.drawable.ic_h_default, R.drawable.ic_h_default))
                .into(headerImage);
    }

    /**
     * Base-activity hook that turns the immersive status bar back on.
     */
    @Override
    protected void onPostActivityResult() {
        setImmersiveStatusBar(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only row 0 has a destination; every other row shows a not-yet-available toast.
        if(position == 0){
            startActivity(new Intent(this, BrowsingHistoryActivtiy.class));
        }else {
            ToastHelper.showToast(this, "功能暂未开放");
        }

    }

    @Override
    public void onClick(View v) {
        // The background image opens ActorCommonActivity and passes MyKidsBaseDetailFragment's
        // class as a Serializable extra under "toWhere".
        if (v.getId() == R.id.iv_background_image) {
            Intent intent = new Intent(this, ActorCommonActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("toWhere", MyKidsBaseDetailFragment.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            if (v.getId() == R.id.layout_fans) {
                MyAttentionOrFansActivity.launch(this, "我的粉丝", 1);
            }else if(v.getId() == R.id.layout_my_attention){
                MyAttentionOrFansActivity.launch(this, "我的关注", 0);
            }else {
                // Of the four views that have this listener, only backButton reaches this branch,
                // so it closes the page.
                finish();
            }
        }
    }
}
