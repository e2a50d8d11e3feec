/*
 * Home page fragment. It wires feature tiles to their screens behind a login check, fills an ad
 * banner from the server, and turns the user's star-application review result into a system
 * notification. onActivityCreated drives the flow: initViews sets up the click targets, and
 * loadAds sends an async request whose response parseAds turns into the banner. The user is then
 * synced to the course module, and requestStarCheckStatus sends a second request whose response
 * parseRequestData may pass to notifyUser. The banner field is shared with onResume and onStop,
 * which start and stop its auto-play.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrador.utils.screen.ScreenUtil;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.AccountActivity;
import com.torvibex.app.wawaschool.CertificateCheckActivity;
import com.torvibex.app.wawaschool.FeatureStatementActivity;
import com.torvibex.app.wawaschool.HomeActivity;
import com.torvibex.app.wawaschool.LevelExaminationActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.NewsNoticeActivity;
import com.torvibex.app.wawaschool.SetteledInstitutionsActivity;
import com.torvibex.app.wawaschool.TeachResourceActivity;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.AdItem;
import com.torvibex.app.wawaschool.actor.fragments.ActorPayFragment;
import com.torvibex.app.wawaschool.actor.fragments.AdDetailFragment;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.AppPreferences;
import com.torvibex.app.wawaschool.common.GlideImageLoader;
import com.torvibex.app.wawaschool.common.HomeworkMarkStore;
import com.torvibex.app.wawaschool.common.MessageNotifier;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.pojo.BannerImage;
import com.torvibex.app.wawaschool.pojo.PushMessage;
import com.torvibex.app.wawaschool.pojo.actor.StarCheckStatus;
import com.galtalin.intleducation.module.discovery.ui.DramaActivity;
import com.galtalin.intleducation.module.discovery.ui.DramaClassActivity;
import com.galtalin.intleducation.module.discovery.ui.DramaClassDetailActivity;
import com.galtalin.intleducation.module.discovery.ui.PerformanceAndPracticeActivity;
import com.galtalin.lqbaselib.net.ThisStringRequest;
import com.galtalin.lqresviewlib.office365.WebActivity;
import com.galtalin.zbarlib.R;
import com.solmevik.common.MOOCHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstPageFragment extends ContactsListFragment {

    /**
     * Created only once an ad response is parsed. It is null until then, so onResume and onStop
     * check it before toggling auto-play.
     */
    private Banner banner;
    /**
     * Holds the most recently built notification; it is rebuilt on each notifyUser call.
     */
    private Notification notification;

    private void initImageSliderView(){
    }

    //教师考试
    private void enterTeacherRegistration(){
        // Users who are not logged in are sent to the login screen, and the registration screen is
        // not opened.
        if(!getMyApplication().isLoggedIn()){
            enterLogin();
            return;
        }
        // The target fragment class is passed to ActorCommonActivity under "toWhere", as in
        // enterAdDetail and enterPay.
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere",TeacherSignUpFragment.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void enterAdDetail(AdItem adItem){
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere",AdDetailFragment.class);
        // The ad item is stored under its class's simple name as the key.
        bundle.putSerializable(AdItem.class.getSimpleName(),adItem);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Posts a system notification titled from the message; tapping it opens HomeActivity. A null
     * message posts nothing.
     */
    private void notifyUser(PushMessage pushMessage){
        if(null == pushMessage){
            return;
        }
        NotificationManager notificationManager = (NotificationManager)
                getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

        // Tapping brings HomeActivity to the front, clearing any activities above it if it is
        // already in the task.
        Intent notificationIntent = new Intent(getActivity().getApplicationContext(), HomeActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The message type is the request code. FLAG_CANCEL_CURRENT cancels any older pending
        // intent with the same code in favor of this one.
        PendingIntent launchIntent = PendingIntent.getActivity(
                getActivity(), pushMessage.getType(), notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        Notification.Builder builder = new Notification.Builder(getActivity())
                .setContentTitle(pushMessage.getTitle())
                .setContentText(pushMessage.getSubTitle())
                .setContentIntent(launchIntent)
                .setSmallIcon(R.drawable.ic_launcher)
                .setWhen(System.currentTimeMillis());

        // Builder.build() exists only from API 16; older systems use getNotification().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.getNotification();
        } else {
            notification = builder.build();
        }

        HomeworkMarkStore store = getMyApplication().getHomeworkMarkStore();
        if (store != null && notification != null) {
            // Applies MessageNotifier settings from the homework mark store, when one exists,
            // before the flags below are added.
            new MessageNotifier(store, notification).applySettings();
        }

        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Posted with the fixed id 0, so each new notification replaces the previous one instead
        // of stacking.
        notificationManager.notify(0, notification);
    }

    //开心练身体的特色声明
    private void showFeatureStatement(View v) {
        FeatureStatementActivity.launch(getActivity(),
                getString(R.string.happy_in_exercise));
    }

    //认证
    private void enterNewCertificateCheck(){
        Intent intent = new Intent(getActivity(), CertificateCheckActivity.class);
        startActivity(intent);
    }

    //新闻动态
    private void enterNewsNotice(){
        Intent intent = new Intent(getActivity(), NewsNoticeActivity.class);
        startActivity(intent);
    }

    //教材资源
    private void enterTeachResource(){
        Intent intent = new Intent(getActivity(), TeachResourceActivity.class);
        startActivity(intent);
    }

    //教师定级
    private void enterGradeTest(){
        Intent intent = new Intent(getActivity(), LevelExaminationActivity.class);
        startActivity(intent);
    }

    //学校订阅
    private void enterSubscribeSearch(){
        Intent intent = new Intent(getActivity(), SetteledInstitutionsActivity.class);
        startActivity(intent);
    }

    private void enterPay(){
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere",ActorPayFragment.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initNormalView(){
        findViewById(R.id.certificateBtn).setOnClickListener(this);
        findViewById(R.id.campuseNewsBtn).setOnClickListener(this);
        findViewById(R.id.learningPartnerBtn).setOnClickListener(this);
        findViewById(R.id.payBtn).setOnClickListener(this);
        findViewById(R.id.teachResourceBtn).setOnClickListener(this);
        findViewById(R.id.certificateLayout).setOnClickListener(this);
        findViewById(R.id.pushTeachPlanBtn).setOnClickListener(this);
        // This tile uses its own lambda instead of the shared onClick, so it opens without the
        // login check there.
        findViewById(R.id.joy_teaching_layout).setOnClickListener(v -> showFeatureStatement(v));
        findViewById(R.id.bespeakBtn).setOnClickListener(this);
        findViewById(R.id.signUpBtn).setOnClickListener(this);
        findViewById(R.id.teacherBtn).setOnClickListener(this);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)findViewById(R.id.teacherLayout).getLayoutParams();
        // The teacher tile gets half the screen width minus 20 dp. For example, on a 1080 px
        // screen where 20 dp is 60 px, it becomes 540 − 60 = 480 px. The certificate card then
        // copies this width so both tiles match.
        layoutParams.width = ScreenUtil.getScreenWidth(getActivity())/2 - ScreenUtil.dip2px(getActivity(),20f);

        View newView = findViewById(R.id.certificateCardLayout);
        ViewGroup.LayoutParams cardLayoutParams = newView.getLayoutParams();
        cardLayoutParams.width = layoutParams.width;

        TextViewStyles.applyStyleNormal((TextView)findViewById(R.id.tv_8));
        TextViewStyles.applyStyleNormal((TextView)findViewById(R.id.tv_6));
    }

    private void initViews(){
        initNormalView();
        initImageSliderView();
    }

    private void loadDatas(){
    }

    /**
     * Requests one page of ads by GET. On success parseAds fills the banner; on failure a toast is
     * shown.
     */
    private void loadAds(){
        JSONObject jsonObject = new JSONObject();
        try {
            // The paging values come from the page helper. The JSON is appended to the URL as the
            // j query parameter.
            jsonObject.put("pageIndex", getPageHelper().getFetchingPageIndex());
            jsonObject.put("pageSize", getPageHelper().getPageSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String strEntity = "";
        String url = "";

        strEntity = "?j=" + jsonObject.toString();

        url = ApiUrls.GET_AD_LIST_URL;

        ThisStringRequest jsonRequest = new ThisStringRequest(Request.Method.GET,
                url+strEntity,
                new Listener<String>() {
                    @Override
                    public void onError(NetroidError error) {
                        // Each callback returns early once the fragment is detached, because
                        // getActivity() is then null and toasts and views can't be used.
                        if (getActivity() == null) {
                            return;
                        }

                        ToastUtils.showToast(getActivity(), getString(R.string.can_not_get_news_type));
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (getActivity() == null) {
                            return;
                        }

                        parseAds(response);
                    }
                });
        jsonRequest.addHeader("Accept-Encoding", "*");
        jsonRequest.start(getActivity());
    }

    //请求获取达人申请状态
    private void requestStarCheckStatus(){
        // No request is sent without a logged-in user that has a member id.
        if(getUserInfo() == null || TextUtils.isEmpty(getUserInfo().getMemberId())){
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", getUserInfo().getMemberId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String strEntity = "";
        String url = "";

        strEntity = "?j=" + jsonObject.toString();

        url = ApiUrls.GET_STAR_CHECK_STATUS_URL;

        ThisStringRequest jsonRequest = new ThisStringRequest(Request.Method.GET,
                url+strEntity,
                new Listener<String>() {
                    @Override
                    public void onError(NetroidError error) {
                        if (getActivity() == null) {
                            return;
                        }

                        ToastUtils.showToast(getActivity(), getString(R.string.can_not_get_news_type));
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (getActivity() == null) {
                            return;
                        }

                        parseRequestData(response);
                    }
                });
        jsonRequest.addHeader("Accept-Encoding", "*");
        jsonRequest.start(getActivity());
    }

    private void sortImages(List<BannerImage> bannerImages) {
        // Orders banner images by ascending number; equal numbers keep their relative order
        // because Collections.sort is stable. For example, numbers 3, 1, 2 become 1, 2, 3.
        Collections.sort(bannerImages, new Comparator<BannerImage>() {
            @Override
            public int compare(BannerImage lhs, BannerImage rhs) {
                if(lhs.getNo() > rhs.getNo()) {
                    return 1;
                } else if(lhs.getNo() < rhs.getNo()) {
                    return -1;
                }else {
                    return 0;
                }
            }
        });
    }

    private void parseAds(String response){
        // A null body, a non-zero code or an empty data array leaves the banner untouched.
        if(null == response){
            return;
        }

        try {
            JSONObject responseJsonObject = new JSONObject(response);
            int code = responseJsonObject.optInt("code");
            if(0 != code){
                return;
            }

            JSONArray jsonArray = responseJsonObject.optJSONArray("data");
            if(null != jsonArray && jsonArray.length() > 0){
                // Image URLs are collected and trimmed in the same order as the parsed ads, so a
                // banner position indexes the matching item in ads.
                final List<AdItem> ads = JSON.parseArray(jsonArray.toString(), AdItem.class);
                List<String> images = new ArrayList<>();
                for (int i = 0; i < ads.size(); i++) {
                    images.add(ads.get(i).getThumbnailUrl().trim());
                }
                banner = (Banner) findViewById(R.id.banner);
                //设置图片加载器
                banner.setImageLoader(new GlideImageLoader());
                //设置图片集合
                banner.setImages(images);
                //banner设置方法全部调用完毕时最后调用
                banner.start();

                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        AdItem adItem = ads.get(position);
                        // An ad whose remark equals this fixed text opens teacher registration,
                        // with its login check. Every other ad opens the ad detail screen.
                        if("教师考试".equals(adItem.getRemark())){
                            enterTeacherRegistration();
                        }else{
                            enterAdDetail(adItem);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseRequestData(String response){
        if(null == response){
            return;
        }

        try {
            JSONObject responseJsonObject = new JSONObject(response);
            int code = responseJsonObject.optInt("code");
            // A non-zero code shows the server's message as a toast and stops.
            if(0 != code){
                TipsHelper.showToast(getActivity(),responseJsonObject.optString("message"));
                return;
            }

            JSONObject jsonObject = responseJsonObject.optJSONObject("data");
            if(null != jsonObject){
                // There is nothing to report when both checkStatus and refuseReason are empty.
                if(TextUtils.isEmpty(jsonObject.optString("checkStatus"))
                        && TextUtils.isEmpty(jsonObject.optString("refuseReason"))){
                    return;
                }else {
                    StarCheckStatus status = new StarCheckStatus();
                    status.setCheckStatus(jsonObject.optString("checkStatus"));
                    status.setRefuseReason(jsonObject.optString("refuseReason"));
                    status.setCheckTime(jsonObject.optString("checkTime"));

                    PushMessage message = new PushMessage();
                    // Status "0" returns before any notification. "1" and "2" pick the success or
                    // failure title, and any other value goes on with no title set.
                    if(status.getCheckStatus().equals("0")){
                        message.setTitle(getString(R.string.s_working));
                        //审核中不发通知
                        return;
                    }else if(status.getCheckStatus().equals("1")){
                        message.setTitle(getString(R.string.s_check_success));
                    }else if(status.getCheckStatus().equals("2")){
                        message.setTitle(getString(R.string.s_check_faild));
                    }
                    message.setSubTitle(status.getRefuseReason());
                    message.setDatetime(status.getCheckTime());

                    // The check time works as a dedupe key: a notification is posted only when it
                    // differs from the value saved under "dateString", which is then updated. For
                    // example, with T saved, a response carrying T posts nothing; a response
                    // carrying U notifies once and saves U.
                    if(!AppPreferences.getWawatongString(getActivity(), "dateString").equals(status.getCheckTime())) {
                        notifyUser(message);
                        AppPreferences.putWawatongString(getActivity(), "dateString", status.getCheckTime());
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void enterLogin(){
        Bundle bundle = new Bundle();
        bundle.putBoolean(AccountActivity.EXTRA_LOGIN_FLAG, false);
        Intent intent = new Intent(getActivity(), AccountActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are wired first, then the ad request starts; the banner is filled later, when the
        // response arrives.
        initViews();
        loadAds();
        MyApplication myApplication = (MyApplication)getActivity().getApplication();
        // The course module's current user is the app's user, once signed in.
        if (myApplication.getUserInfo() != null) {
            MOOCHelper.syncUserInfo(myApplication.getUserInfo());
        }
        // Runs after the user sync; requestStarCheckStatus itself skips when no member id is
        // known.
        requestStarCheckStatus();
    }

    @Override
    public void onClick(View v) {
        // The parent handles the click first. The cases below run only for a logged-in user;
        // otherwise a login prompt is shown.
        super.onClick(v);
        if(isLogin()){
            Intent it = null;
            int id = v.getId();
            switch (id){
                case R.id.certificateLayout://教师认证
                    enterNewCertificateCheck();
                    break;
                case R.id.campuseNewsBtn:
                    DramaClassDetailActivity.start(getActivity(),
                            getString(R.string.drama_class_detail_title),
                            3, 0);
                    break;
                case R.id.learningPartnerBtn:
                    DramaClassActivity.launch(getActivity(), 4, getString(R.string.training_class));
                    break;
                case R.id.teacherBtn:
                    DramaClassActivity.launch(getActivity(), 2, "上课教案");
                    break;
                case R.id.pushTeachPlanBtn:
                    it = new Intent(getActivity(), DramaActivity.class);
                    startActivity(it);
                    break;
                case R.id.bespeakBtn://学校订阅
                    enterSubscribeSearch();
                    break;
                case R.id.payBtn:
                    it = new Intent(getActivity(), PerformanceAndPracticeActivity.class);
                    startActivity(it);
                    break;
                case R.id.teachResourceBtn:
                    FeatureStatementActivity.launch(getActivity(),
                            getString(R.string.wumei));
                    break;
                case R.id.signUpBtn:
                    // The user's nickname is URL-encoded into the appname parameter of the sign-up
                    // address.
                    String url = "http://courses.example/crmhome/signup?appname=" + Uri.encode(getUserInfo().getNickName());
                    WebActivity.start(getActivity(), url, getString(R.string.working));
                    break;
            }
        }else {
            ActivityNavigator.promptLogin(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_fragment_my_drama_national_layout, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadDatas runs only when the page is visible to the user.
        if (getUserVisibleHint()){
            loadDatas();
        }
        if(null != banner){
            // Auto-play resumes on return to the page and is stopped again in onStop, only once
            // the banner exists.
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(null != banner){
            banner.stopAutoPlay();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }
}
