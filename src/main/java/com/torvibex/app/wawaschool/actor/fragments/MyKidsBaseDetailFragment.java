/*
 * Shows a child's profile page: a square background image, a home/albums/videos tab strip and a
 * ViewPager holding the three matching child fragments. onActivityCreated reads the member id,
 * wires the views, builds the pager and then fetches the child's detail, whose checkStatus, refuse
 * reason and backgroundPic fill the header. Tapping the background opens an image picker. A camera
 * or gallery result is cropped, the crop result is uploaded on a worker thread, and uploadHandler
 * carries the response back to redraw the image, update the static backgroundPicUrl and post a
 * sticky EventBus event. After a successful upload, the back button submits the home page fragment
 * instead of closing.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.ActivityKey;
import com.torvibex.app.wawaschool.actor.entitys.KidDetailItem;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.ScreenUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.KidsAlbumsFragment;
import com.torvibex.app.wawaschool.fragment.KidsVideoFragment;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.net.course.BaseApi;
import com.torvibex.app.wawaschool.views.ImagePopupView;
import com.galtalin.lqbaselib.net.ThisStringRequest;
import com.mitaro.common.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 孩子新拥有的背景墙
 */
public class MyKidsBaseDetailFragment extends ContactsListFragment implements MyKidsBaseDetailHomePageFragment.AuthenticateListener {

    /**
     * Its visibility is set only by onAuthenticateChanged; uploads change backgroundView, never
     * this view.
     */
    private ImageView avatarView;
    private ImageView backgroundView;
    private TextView homeTabView;
    private TextView albumsTabView;
    private TextView videosTabView;
    /**
     * onClick keeps exactly one of the three indicators visible, matching the selected tab.
     */
    private View homeIndicator;
    private View albumsIndicator;
    private View videosIndicator;

    private FrameLayout contentLayout;
    private LinearLayout refuseLayout;
    /**
     * showDetail sets submitView's label to update or edit, and onClick shows it only while the
     * home tab is selected.
     */
    private TextView refuseReasonView, submitView;

    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * The order is fixed at home 0, albums 1, videos 2, and must match the indexes that onClick
     * passes to setCurrentItem.
     */
    private List<Fragment> fragmentList;

    // 孩子基本资料主页
    private MyKidsBaseDetailHomePageFragment homePageFragment;
    // 孩子相册
    private KidsAlbumsFragment albumsFragment;
    // 孩子视频
    private KidsVideoFragment videoFragment;

    /**
     * Stays null until parseDatas succeeds; processUploadAvatarResult dereferences it without a
     * check, so the detail must have loaded before an upload result arrives.
     */
    private KidDetailItem kidDetailItem;

    /**
     * Set only after an upload returns a non-empty imgUrl; the back click reads it and resets it.
     */
    private boolean avatarChanged = false;

    /**
     * Assigned in onActivityCreated before initFragments, because the album and video fragments
     * receive it in their constructors.
     */
    private String memberId;

    /**
     * True from message 1 to message 2; while it is true, onAvatarClick shows a tip instead of
     * opening the picker.
     */
    private boolean isUploading;
    /**
     * A Handler created without a Looper binds to the thread that constructs the fragment, so the
     * upload thread posts here to show and dismiss the dialog and process the result on that
     * thread. what 1 starts the upload state; what 2 ends it, with the response string in obj or
     * null after an exception.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    isUploading = true;
                    showLoadingDialog();
                    break;
                case 2:
                    isUploading = false;
                    dismissLoadingDialog();
                    String result = (String) msg.obj;
                    processUploadAvatarResult(result);
                    break;
            }
        }
    };
    /**
     * Static, so it is shared by every instance; showDetail and processUploadAvatarResult both
     * write it, and the last write wins.
     */
    public static String backgroundPicUrl = null;
    @Override
    public void onAuthenticateChanged(int type) {
        if (avatarView != null) {
            //当认证状态为已认证（即type为1时），显示认证标签
            avatarView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Posts message 1 before the request and message 2 after postFile returns. On IOException or
     * JSONException message 2 is sent with a null result, so the upload state is still ended.
     */
    private class UploadAvatarThread extends Thread {

        private String memberId;
        private String filePath;

        public UploadAvatarThread(String memberId, String filePath) {
            this.memberId = memberId;
            this.filePath = filePath;
        }

        @Override
        public void run() {
            try {
                uploadHandler.sendEmptyMessage(1);
                String result = BaseApi.postFile(memberId, filePath);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                uploadHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                uploadHandler.sendEmptyMessage(2);
            } catch (JSONException e) {
                e.printStackTrace();
                uploadHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Removes the camera output icon.jpg and the crop input zoom_icon.jpg from the temp directory,
     * checking that each exists first, so the next pick starts without leftovers.
     */
    private void deleteFiles() {
        String iconPath = CommonUtils.IMAGE_TEMP_DIR + "icon.jpg";
        File file = new File(iconPath);
        if (file.exists()) {
            CommonUtils.deleteFile(iconPath);
        }
        String zoomiconPath = CommonUtils.IMAGE_TEMP_DIR + "zoom_icon.jpg";
        file = new File(zoomiconPath);
        if (file.exists()) {
            CommonUtils.deleteFile(zoomiconPath);
        }
    }

    /**
     * A null or empty result returns before deleteFiles, so the temp images remain. A JSON parse
     * error still reaches deleteFiles. If imgUrl is missing, optString yields "", which clears
     * backgroundPicUrl but skips the redraw and leaves avatarChanged unchanged.
     */
    private void processUploadAvatarResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            kidDetailItem.setBackgroundPic(jsonObject.optString("imgUrl"));
            backgroundPicUrl = kidDetailItem.getBackgroundPic();
            if (!TextUtils.isEmpty(kidDetailItem.getBackgroundPic())) {   // 头像上传成功，设置头像
                // Redraws the new image, then posts ActivityKey as sticky, so subscribers that
                // register later still receive the latest URL.
                getThumbnailManager().displayThumbnail(kidDetailItem.getBackgroundPic(), backgroundView,
                        R.drawable.default_icon);
                // 使用EventBus发送消息
                EventBus.getDefault().postSticky(new ActivityKey(kidDetailItem.getBackgroundPic()));
                // The next back tap will submit the home page instead of finishing.
                avatarChanged = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        deleteFiles();
    }

    /**
     * Needs the layout from initViews for the ViewPager lookup. Existing fragment instances are
     * reused when non-null, but the list and adapter are rebuilt on every call. The adapter uses
     * the child fragment manager, so the pages are nested in this fragment.
     */
    private void initFragments() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        fragmentList = new ArrayList<>();

        Bundle bundle = new Bundle();
        if (homePageFragment == null) {
            homePageFragment = new MyKidsBaseDetailHomePageFragment();
            homePageFragment.setArguments(bundle);
            // Registering here is what drives onAuthenticateChanged.
            homePageFragment.setAuthenticateListener(this);
        }
        fragmentList.add(homePageFragment);

        if (albumsFragment == null) {
            albumsFragment = new KidsAlbumsFragment(memberId, 1);
        }
        fragmentList.add(albumsFragment);

        if (videoFragment == null) {
            videoFragment = new KidsVideoFragment(memberId, 1);
        }
        fragmentList.add(videoFragment);

        // Reads fragmentList on every call, so the count is 3 and positions map to home, albums
        // and videos.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // 设置默认显示第一页
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 to 3 form the background-image flow: a camera or gallery image is cropped, and
        // the crop result triggers the upload. Codes 2016 to 2020 are forwarded to the video or
        // album page, which must already exist from initFragments.
        switch (requestCode) {
            case 1:   // 相机回调
                // The camera writes icon.jpg; if the file is absent, for example after a cancel,
                // there is nothing to crop.
                File temp = new File(CommonUtils.IMAGE_TEMP_DIR + "icon.jpg");
                if (temp.exists()) {
                    // A null activity means the fragment is detached; cropping needs an activity,
                    // so it returns.
                    if (getActivity() == null) {
                        return;
                    }
                    File tempAfter = CommonUtils.getCropOutputFile();
                    ImageUtils.cropImage(getActivity(), temp,
                            tempAfter, 480, 590, 480, 590, 3);
                }
                break;
            case 2:    // 图库回调
                if (data != null) {
                    if (getActivity() == null) {
                        return;
                    }
                    // Turns the returned content Uri into a file path; an empty path stops the
                    // flow before any crop.
                    String imagePath = ImageUtils.getImagePath(getActivity(), data.getData());
                    if (TextUtils.isEmpty(imagePath)) {
                        return;
                    }
                    File sourceFile = new File(imagePath);
                    File croppedFile = CommonUtils.getCropOutputFile();
                    ImageUtils.cropImage(getActivity(), sourceFile,
                            croppedFile, 480, 590, 480, 590, 3);
                }
                break;
            case 3:    // 截图回调
                String zoomIconPath = CommonUtils.IMAGE_TEMP_DIR + "zoom_icon.jpg";
                if (!TextUtils.isEmpty(zoomIconPath)) {
                    File zoomiconFile = new File(zoomIconPath);
                    // File.length is 0 for a missing file, so the upload runs only when
                    // zoom_icon.jpg exists with content and a logged-in member id is present.
                    if (zoomiconFile.length() > 0) {
                        String userId = getUserInfo().getMemberId();
                        if (!TextUtils.isEmpty(userId)) {
                            uploadAvatar(userId, zoomIconPath);
                        }
                    }
                }
                break;
            case 2016:
            case 2017:
            case 2020:
                // The video page handles 2016, 2017 and 2020 and the album page handles 2018 and
                // 2019, so results reach them through this host.
                videoFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 2018:
            case 2019:
                albumsFragment.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    private void initViews() {
        initNormalView();
    }

    private void initNormalView() {
        contentLayout = (FrameLayout) findViewById(R.id.layout_content);
        if (contentLayout != null) {
            // The cast requires the frame's parent to be a LinearLayout, or it throws
            // ClassCastException. Width and height both become the screen width, so a 1080 px wide
            // screen gives a 1080 x 1080 frame.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.width = layoutParams.height = ScreenUtils.getScreenWidth(getActivity());
        }

        View backView = findViewById(R.id.to_back);
        backView.setOnClickListener(this);

        avatarView = (ImageView) findViewById(R.id.student_avatar);

        backgroundView = (ImageView) findViewById(R.id.student_profile_background);
        backgroundView.setOnClickListener(this);

        homeTabView = (TextView) findViewById(R.id.home);
        albumsTabView = (TextView) findViewById(R.id.albums);
        videosTabView = (TextView) findViewById(R.id.videos);
        homeTabView.setOnClickListener(this);
        albumsTabView.setOnClickListener(this);
        videosTabView.setOnClickListener(this);

        homeIndicator = findViewById(R.id.home_indicator);
        albumsIndicator = findViewById(R.id.albums_indicator);
        videosIndicator = findViewById(R.id.videos_indicator);

        submitView = (TextView) findViewById(R.id.txt_edit_right);
        submitView.setOnClickListener(this);
        refuseLayout = (LinearLayout) findViewById(R.id.refuse_layout_detail);
        refuseReasonView = (TextView) findViewById(R.id.sr_refuse_reason);

        // Runs focusContent 500 ms after setup; focusContent assumes contentLayout was found.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                focusContent();
            }
        }, 500);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: memberId is needed by initFragments, the views must exist before the
        // pager is built, and the detail request comes last because showDetail fills views found
        // in initViews.
        memberId = getMemeberId();
        initViews();
        initFragments();
        reFreshData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the XML root's layout params are not resolved against
        // container.
        return inflater.inflate(R.layout.fragment_kids_base_detail, null);
    }

    @Override
    public void onClick(View v) {
        // The superclass handles shared clicks first. Cases that return skip focusContent; the
        // three tab cases break so that focus goes back to the content frame.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.to_back:
                // The first back tap after an upload submits the home page and clears the flag, so
                // the next tap finishes.
                if (avatarChanged) {
                    avatarChanged = false;
                    homePageFragment.submit();
                } else {
                    finish();
                }
                return;
            case R.id.student_profile_background:
                onAvatarClick();
                return;
            case R.id.home:
                // Each tab case highlights one label, shows its indicator and selects the same
                // pager index. The submit button stays visible only on home because it acts on
                // homePageFragment.
                homeTabView.setTextColor(getResources().getColor(R.color.blue_normal));
                albumsTabView.setTextColor(getResources().getColor(R.color.text_gray));
                videosTabView.setTextColor(getResources().getColor(R.color.text_gray));
                homeIndicator.setVisibility(View.VISIBLE);
                albumsIndicator.setVisibility(View.INVISIBLE);
                videosIndicator.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(0);
                // 编辑显示状态
                submitView.setVisibility(View.VISIBLE);
                break;
            case R.id.albums:
                homeTabView.setTextColor(getResources().getColor(R.color.text_gray));
                albumsTabView.setTextColor(getResources().getColor(R.color.blue_normal));
                videosTabView.setTextColor(getResources().getColor(R.color.text_gray));
                homeIndicator.setVisibility(View.INVISIBLE);
                albumsIndicator.setVisibility(View.VISIBLE);
                videosIndicator.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(1);
                // 编辑影藏状态
                submitView.setVisibility(View.GONE);
                break;
            case R.id.videos:
                homeTabView.setTextColor(getResources().getColor(R.color.text_gray));
                albumsTabView.setTextColor(getResources().getColor(R.color.text_gray));
                videosTabView.setTextColor(getResources().getColor(R.color.blue_normal));
                homeIndicator.setVisibility(View.INVISIBLE);
                albumsIndicator.setVisibility(View.INVISIBLE);
                videosIndicator.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(2);
                // 编辑影藏状态
                submitView.setVisibility(View.GONE);
                break;
            case R.id.txt_edit_right:
                // The edit/update button hands the work to the home page fragment.
                homePageFragment.submit();
                return;
            default:
                return;
        }
        focusContent();
    }

    private void focusContent() {
        // Making the frame focusable in touch mode lets requestFocus succeed while the device is
        // in touch mode.
        contentLayout.setFocusable(true);
        contentLayout.setFocusableInTouchMode(true);
        contentLayout.requestFocus();
    }

    private void reFreshData() {
        // Resets the page helper so the total count is empty before parseDatas updates it from the
        // new response.
        getPageHelper().clear();
        loadDatas();
    }

    private void loadDatas() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", memberId);
            jsonObject.put("dataType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For memberId "42" this gives ?j={"memberId":"42","dataType":1}.
        String j = "?j=" + jsonObject.toString();

        ThisStringRequest stringRequest = new ThisStringRequest(Request.Method.GET,
                ApiUrls.KID_DETAIL_URL + j, new Listener<String>() {
            @Override
            public void onError(NetroidError error) {
                // Each callback returns when the fragment is detached, because the response can
                // arrive after the page closes.
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.tip_page_list_failed));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }
                super.onFinish();
                // Dismisses the dialog shown after start; when detached, the early return skips
                // this.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                parseDatas(response);
            }
        });
        stringRequest.addHeader("Accept-Encoding", "*");
        stringRequest.start(getActivity());
        showLoadingDialog();
    }

    private void parseDatas(String json) {
        if (json == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt returns 0 when code is missing or not numeric, so such a response is treated
            // as success. The data object is then mapped by fastjson into KidDetailItem.
            if (jsonObject.optInt("code") == 0) {
                getPageHelper().updateTotalCountByJsonString(json);
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (dataObject != null) {
                    kidDetailItem = JSON.parseObject(
                            dataObject.toString(),KidDetailItem.class);
                    showDetail();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showDetail() {
        if (kidDetailItem == null) {
            return;
        }

        // Status 2 shows the update label and the refuse reason appended to its label; any other
        // status shows edit. The background image is redrawn in both cases.
        if (kidDetailItem.getCheckStatus() == 2) {
            submitView.setText(R.string.action_update);
            refuseLayout.setVisibility(View.VISIBLE);
            refuseReasonView.setText(getString(R.string.label_reject_reason)+kidDetailItem.getRefuseReason());
        } else {
            submitView.setText(R.string.action_edit);
        }

        getThumbnailManager().displayThumbnail(
                kidDetailItem.getBackgroundPic(), backgroundView,
                R.drawable.default_icon);
        backgroundPicUrl = kidDetailItem.getBackgroundPic();
    }

    private void onAvatarClick() {
        // Creates the temp directory so the camera and crop steps can write icon.jpg and
        // zoom_icon.jpg there.
        File file = new File(CommonUtils.IMAGE_TEMP_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!isUploading) {
            showImagePopupView();
        } else {
            TipsHelper.showToast(getActivity(), getString(R.string.tip_upload_avatar));
        }
    }

    private void showImagePopupView() {
        ImagePopupView imagePopupView = new ImagePopupView(getActivity(),
                false, true);
        // Anchored to backgroundView and placed at the bottom, centred horizontally.
        imagePopupView.showAtLocation(backgroundView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void uploadAvatar(String memberId, String filePath) {
        // Does nothing when either argument is empty; from onActivityResult, filePath is always
        // the temp zoom_icon.jpg.
        if (!TextUtils.isEmpty(memberId) && !TextUtils.isEmpty(filePath)) {
            new UploadAvatarThread(ApiUrls.UPLOAD_BACKGROUND_URL, filePath).start();
        }
    }
}
