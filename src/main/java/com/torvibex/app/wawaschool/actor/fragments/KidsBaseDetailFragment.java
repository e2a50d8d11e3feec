/*
 * Shows a member's detail page: it reads the member id from the hosting activity's intent, builds
 * three pager tabs (home page, albums, videos) and sends two requests, one for the page's name and
 * background and one for the member's user info. onActivityCreated fixes the order: arguments
 * first, because the later steps read memberId, then views, then the pager, then both requests.
 * The user-info reply goes to UserInfoListener, which writes pageUserInfo, avatarView and
 * followView directly, and the follow reply goes to SubscribeListener, which updates the same
 * fields. Tab clicks keep the tab colours, indicators and ViewPager page in step, and the follow
 * and chat actions check login and refuse to act on the viewer's own page.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.torvibex.app.wawaschool.actor.entitys.KidDetailItem;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.chat.activity.ChatActivity;
import com.torvibex.app.wawaschool.chat.core.manager.ChatManager;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.ScreenUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.KidsAlbumsFragment;
import com.torvibex.app.wawaschool.fragment.KidsVideoFragment;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pojo.UserInfoResult;
import com.torvibex.app.wawaschool.views.CircleImageView;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.galtalin.lqbaselib.net.ThisStringRequest;
import com.galtalin.lqbaselib.net.library.DataModelResult;
import com.galtalin.lqbaselib.net.library.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Callback2 so the home-page child can report the authentication flag through
 * onAuthenticate; onClick receives clicks from the back, tab and action views registered in
 * initNormalView.
 */
public class KidsBaseDetailFragment extends ContactsListFragment implements KidsBaseDetailHomePageFragment.Callback2 {

    /**
     * Id of the member whose page is shown, taken from the intent extra "memberId";
     * package-private so UserInfoListener can copy it into pageUserInfo.
     */
    String memberId;
    /**
     * Shown member's user info, null until UserInfoListener gets a successful reply; until then
     * chat taps do nothing, attentionUser returns early and isCurrentUserPage returns false.
     */
    UserInfo pageUserInfo;
    private ViewPager viewPager;
    /**
     * Pages in fixed order: index 0 home, 1 albums, 2 videos; the tab cases in onClick rely on
     * these indices.
     */
    private List<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;
    private KidsBaseDetailHomePageFragment homePageFragment;
    private KidsAlbumsFragment albumsFragment;
    private KidsVideoFragment videoFragment;

    private TextView nameText;
    /**
     * Package-private so UserInfoListener can load the avatar into it.
     */
    CircleImageView avatarView;
    private ImageView backgroundView;
    private ImageView tagIcon;

    private TextView tabHomeView;
    private TextView tabAlbumView;
    private TextView tabVideoView;
    private View homeIndicator;
    private View albumIndicator;
    private View videoIndicator;

    /**
     * Package-private because UserInfoListener and SubscribeListener show or hide it by follow
     * state.
     */
    TextView followView;
    private TextView chatView;
    private TextView shareView;

    private LinearLayout actionLayout;

    /**
     * Square container sized to the screen width, and the view that requestContentFocus gives
     * focus to.
     */
    private FrameLayout contentLayout;

    /**
     * Parsed from the detail response; supplies the name and background image.
     */
    private KidDetailItem detailItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kids_detail,null);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArgs must run first because the views, the pager children and both requests read
        // memberId.
        getArgs();
        initViews();
        initFragments();
        // The detail request and the user-info request are independent, so their replies may
        // arrive in either order.
        reFreshData();
        loadUserInfo();
    }

    private void getArgs() {
        Intent intent = getActivity().getIntent();
        Bundle args = intent.getExtras();
        // Precondition: the activity must be started with extras, or args is null and this call
        // throws.
        memberId = args.getString("memberId");
    }

    private void initFragments() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        fragments = new ArrayList<>();

        Bundle bundle;
        // Children are created only when absent, so a repeat call reuses them while the list and
        // adapter are rebuilt.
        if (homePageFragment == null) {
            homePageFragment = new KidsBaseDetailHomePageFragment();
            bundle = new Bundle();
            bundle.putString("memberId",memberId);
            homePageFragment.setArguments(bundle);

            // Lets the home page report the authentication flag back to onAuthenticate.
            homePageFragment.setCallback(this);
        }
        fragments.add(homePageFragment);

        if (albumsFragment == null) {
            albumsFragment = new KidsAlbumsFragment(memberId, 0);
        }
        fragments.add(albumsFragment);

        if (videoFragment == null) {
            videoFragment = new KidsVideoFragment(memberId, 0);
        }
        fragments.add(videoFragment);

        // FragmentPagerAdapter keeps pages in the child fragment manager, so getItem is called
        // only the first time a position is shown.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }

    private void initViews() {
        initNormalView();
    }

    private void initNormalView() {
        contentLayout = (FrameLayout) findViewById(R.id.fl_content);

        if (contentLayout != null) {
            // The cast requires fl_content to sit in a LinearLayout; setting width and height to
            // the screen width makes it square, e.g. a 1080 px screen gives 1080 x 1080.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            int width = ScreenUtils.getScreenWidth(getActivity());
            layoutParams.width = width;
            layoutParams.height = width;
        }

        // Back, tabs and action buttons all route to onClick below.
        findViewById(R.id.iv_back).setOnClickListener(this);

        nameText = (TextView) findViewById(R.id.tv_name);
        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
        backgroundView = (ImageView) findViewById(R.id.iv_background);
        tagIcon = (ImageView) findViewById(R.id.iv_tag);

        tabHomeView = (TextView) findViewById(R.id.tv_tab_home);
        tabAlbumView = (TextView) findViewById(R.id.tv_tab_album);
        tabVideoView = (TextView) findViewById(R.id.tv_tab_video);

        tabHomeView.setOnClickListener(this);
        tabAlbumView.setOnClickListener(this);
        tabVideoView.setOnClickListener(this);

        homeIndicator = findViewById(R.id.indicator_home);
        albumIndicator = findViewById(R.id.indicator_album);
        videoIndicator = findViewById(R.id.indicator_video);

        followView = (TextView) findViewById(R.id.tv_followed);
        chatView = (TextView) findViewById(R.id.tv_chat);
        shareView = (TextView) findViewById(R.id.tv_share);

        followView.setOnClickListener(this);
        chatView.setOnClickListener(this);
        shareView.setOnClickListener(this);

        actionLayout = (LinearLayout) findViewById(R.id.ll_action);

        // Sets the action row before any reply arrives, from memberId and the logged-in id alone.
        updateActionVisibility();


        // move focus to the content area shortly after layout
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler is bound to the UI thread's looper, so this runs on the UI thread
                // after the 500 ms delay.
                requestContentFocus();
            }
        },500);
    }

    @Override
    public void onClick(View view) {
        // The parent handles its own ids first; this switch then handles the ids of this page.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_followed:
                // Follow is blocked here only for a logged-in viewer on their own page; otherwise
                // showConfirmDialog runs, which sends logged-out users to login.
                if (getUserInfo() != null && memberId.equals(getUserInfo().getMemberId())) {
                    ToastUtils.getInstance().showSingleToast(getActivity(), "\u4e0d\u80fd\u5173\u6ce8\u81ea\u5df1");
                } else {
                    showConfirmDialog();
                }
                break;
            case R.id.tv_chat:
                if (isLogin()) {
                    if (memberId.equals(getUserInfo().getMemberId())) {
                        ToastUtils.getInstance().showSingleToast(getActivity(), "\u4e0d\u80fd\u4e0e\u81ea\u5df1\u804a\u5929");
                    } else if (pageUserInfo != null) {
                        // The stored header path is turned into a full URL before it is passed to
                        // the chat screen.
                        String avatar = com.torvibex.app.wawaschool.api.UrlHelper.toFullUrl(pageUserInfo.getHeaderPic());
                        enterConversation(memberId, pageUserInfo.getNickName(), avatar);
                    }
                } else {
                    ActivityNavigator.enterLogin(getActivity(), false);
                }
                break;
            case R.id.tv_share:
                // Share only shows a toast.
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.today_taked_nophoto_choiced_share));
                break;
            case R.id.tv_tab_home:
                // Each tab case paints the chosen tab theme_color and the other two self_text,
                // shows one indicator, then moves the pager to that tab's index.
                tabHomeView.setTextColor(getResources().getColor(R.color.theme_color));
                tabAlbumView.setTextColor(getResources().getColor(R.color.self_text));
                tabVideoView.setTextColor(getResources().getColor(R.color.self_text));

                homeIndicator.setVisibility(View.VISIBLE);
                albumIndicator.setVisibility(View.INVISIBLE);
                videoIndicator.setVisibility(View.INVISIBLE);

                // Only the home tab brings the action row back, and only as updateActionVisibility
                // decides; the album and video tabs always hide it.
                updateActionVisibility();
                viewPager.setCurrentItem(0);
                requestContentFocus();
                break;
            case R.id.tv_tab_album:
                tabHomeView.setTextColor(getResources().getColor(R.color.self_text));
                tabAlbumView.setTextColor(getResources().getColor(R.color.theme_color));
                tabVideoView.setTextColor(getResources().getColor(R.color.self_text));

                homeIndicator.setVisibility(View.INVISIBLE);
                albumIndicator.setVisibility(View.VISIBLE);
                videoIndicator.setVisibility(View.INVISIBLE);

                actionLayout.setVisibility(View.GONE);
                viewPager.setCurrentItem(1);
                requestContentFocus();
                break;
            case R.id.tv_tab_video:
                tabHomeView.setTextColor(getResources().getColor(R.color.self_text));
                tabAlbumView.setTextColor(getResources().getColor(R.color.self_text));
                tabVideoView.setTextColor(getResources().getColor(R.color.theme_color));

                homeIndicator.setVisibility(View.INVISIBLE);
                albumIndicator.setVisibility(View.INVISIBLE);
                videoIndicator.setVisibility(View.VISIBLE);

                actionLayout.setVisibility(View.GONE);
                viewPager.setCurrentItem(2);
                requestContentFocus();
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These request codes are forwarded by hand to the video child and 10086 to the album
        // child; any other code goes only to super.
        if (requestCode == 66
                || requestCode == 2016
                || requestCode == 2017) {
            videoFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 10086) {
            albumsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Hides the actions when the page belongs to the logged-in member; shows them when the ids
     * differ or either id is empty, e.g. when logged out.
     */
    private void updateActionVisibility() {
        if (!TextUtils.isEmpty(memberId) && !TextUtils.isEmpty(getMemeberId())) {
            if (memberId.equals(getMemeberId())) {
                actionLayout.setVisibility(View.GONE);
            } else {
                actionLayout.setVisibility(View.VISIBLE);
            }
        } else {
            actionLayout.setVisibility(View.VISIBLE);
        }
    }

    private void reFreshData() {
        // Resets the page helper before the load whose reply updates its total count in
        // parseDatas.
        getPageHelper().clear();
        loadDatas();
    }

    private void loadUserInfo() {
        // Without an id no request is sent, so pageUserInfo stays null and follow and chat stay
        // inert.
        if (TextUtils.isEmpty(memberId))
            return;

        Map<String,Object> params = new HashMap<>();
        params.put("UserId",memberId);
        // The viewer's id is sent as MemberId only when someone is logged in.
        if (getUserInfo() != null) {
            params.put("MemberId", getUserInfo().getMemberId());
        }

        // UserInfoListener handles the reply and fills pageUserInfo, the avatar and the follow
        // button.
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.GET_USER_INFO_URL, params, new UserInfoListener(this,UserInfoResult.class));
    }

    private void loadDatas() {
        // The query travels as JSON in the j parameter, e.g. memberId 42 gives
        // ?j={"memberId":"42","dataType":0}.
        JSONObject object = new JSONObject();
        try {
            object.put("memberId", memberId);
            object.put("dataType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ApiUrls.KIDS_DETAIL_URL + "?j=" + object.toString();
        ThisStringRequest jsonRequest = new ThisStringRequest(Request.Method.GET,
                url, new Listener<String>() {

            @Override
            public void onSuccess(String response) {
                // Each callback returns early once the fragment has left its activity, so no view
                // is touched after detach.
                if (getActivity() == null) return;
                parseDatas(response);
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) return;
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.load_data_failed));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) return;
                super.onFinish();
                dismissLoadingDialog();
            }
        });
        jsonRequest.addHeader("Accept-Encoding", "*");
        jsonRequest.start(getActivity());
        // The loading dialog is shown after the request starts and dismissed in onFinish.
        showLoadingDialog();
    }

    private void parseDatas(String response) {
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Only code 0 counts as success; other codes or malformed JSON leave the name and
                // background unchanged.
                if (jsonObject.optInt("code") == 0) {
                    getPageHelper().updateTotalCountByJsonString(response);
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        // The data object is serialised back to a string and bound to
                        // KidDetailItem.
                        detailItem = JSON.parseObject(data.toString(), KidDetailItem.class);
                        updateDetailView();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void updateDetailView() {
        if (detailItem == null) {
            return;
        }

        nameText.setText(detailItem.getName());
        // bg_kids_detail is the placeholder used while the background loads or when it is missing.
        getThumbnailManager().displayImage(detailItem.getBackgroundPic(), backgroundView, R.drawable.bg_kids_detail);
    }


    private void showConfirmDialog() {
        // Logged-out users are sent to login instead of seeing the dialog.
        if (!isLogin()) {
            ActivityNavigator.login(getActivity());
            return;
        }

        // Second self-check, by pageUserInfo; it is false until user info has loaded.
        if (isCurrentUserPage()) {
            TipsHelper.showToast(getActivity(), getString(R.string.you_cannot_do_this));
            return;
        }

        Dialog customDialog = new ContactsMessageDialog(getActivity(),
                getString(R.string.attention), getString(R.string.confirm_attention_message),
                getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                attentionUser();
            }
        });
        // Not cancelable, so only Cancel or Sure closes it, and only Sure sends the follow
        // request.
        customDialog.setCancelable(false);
        customDialog.show();
    }

    /**
     * True only when both infos exist and their member ids match.
     */
    private boolean isCurrentUserPage() {
        UserInfo me = getUserInfo();
        UserInfo other = pageUserInfo;
        if (me != null && other != null) {
            if (me.getMemberId().equals(other.getMemberId())) {
                return true;
            }
        }
        return false;
    }

    private void requestContentFocus() {
        // Making the container focusable in touch mode lets requestFocus take focus on touch
        // devices too.
        contentLayout.setFocusable(true);
        contentLayout.setFocusableInTouchMode(true);
        contentLayout.requestFocus();
    }


    private void attentionUser() {
        // Does nothing until user info has loaded and the viewer is logged in.
        if (pageUserInfo == null) {
            return;
        }
        if (getUserInfo() == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // FAttentionId carries the viewer's id and TAttentionId the shown member's id.
        params.put("FAttentionId", getUserInfo().getMemberId());
        params.put("TAttentionId", memberId);
        // On success SubscribeListener marks pageUserInfo subscribed and hides followView.
        SubscribeListener messageListener = new SubscribeListener(this,DataModelResult.class);
        String url = ApiUrls.ADD_ATTENTION_URL;
        RequestHelper.sendPostRequest(getActivity(), url, params, messageListener);
    }

    @Override
    public void onAuthenticate(int authenticate) {
        if (tagIcon != null) {
            // Only the value 1 shows the tag icon; any other value hides it.
            tagIcon.setVisibility(authenticate == 1 ? View.VISIBLE : View.GONE);
        }
    }

    private void enterConversation(String userId, String userNickname, String useravatar) {
        // Opening chat needs the chat manager to be logged in; otherwise only a toast is shown.
        if (!ChatManager.getInstance().isLoggedIn()) {
            TipsHelper.showToast(getActivity(), R.string.hx_user_invalid);
            return;
        }
        // The chat id is the member id with an "hx" prefix, e.g. 42 becomes hx42.
        userId = "hx" + userId;
        Bundle arguments = new Bundle();
        arguments.putInt("chatType", 1);

        arguments.putString("userId", userId);
        arguments.putString("userAvatar", useravatar);
        arguments.putString("userNickname", userNickname);
        arguments.putInt("fromWhere", 7);
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtras(arguments);
        startActivity(intent);
    }
}
