/*
 * Shows one profession video's detail screen: it plays the video, lists its tag labels, and shows
 * its comments with nested replies, plus praise and view counts. onActivityCreated first reads a
 * ProfessionVideoItem from the activity intent's "data" bundle, then builds the views, and only
 * then starts the network loads. Each load is a GET whose JSON parameters are appended as "?j=" to
 * an ApiUrls address; responses are dropped once the fragment is detached. Tapping a comment or
 * reply row fills the shared reply-target fields and switches replyMode. sendComment reads those
 * fields, and onLayoutChange clears them when the soft keyboard closes.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.aliyun.player.aliyunplayerbase.view.ui.AliyunPlayerUIView;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.entitys.CommentItem;
import com.torvibex.app.wawaschool.actor.entitys.ProfessionVideoItem;
import com.torvibex.app.wawaschool.actor.entitys.ReplayItem;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.KeyboardUtils;
import com.torvibex.app.wawaschool.common.TextHighlighter;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ExpandDataAdapter;
import com.torvibex.app.wawaschool.fragment.library.ExpandListFragment;
import com.torvibex.app.wawaschool.fragment.library.ExpandListViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.MyExpandListView;
import com.galtalin.intleducation.base.utils.DensityUtils;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the send and praise views. It is also the layout-change
 * listener on rootView, which lets it detect the soft keyboard by watching the layout's bottom
 * edge.
 */
public class ProfessionVideoDetailFragment extends ExpandListFragment
        implements View.OnClickListener, View.OnLayoutChangeListener {
    //播放视频控件
    private AliyunPlayerUIView playerView;
    //标签
    private GridView labelGridView;
    /**
     * Expandable list whose groups are top-level CommentItem entries and whose children are each
     * comment's ReplayItem replies.
     */
    private MyExpandListView commentListView;
    //评论隐藏区域
    private LinearLayout secondaryLayout;
    //评论输入框
    private EditText commentEditText;
    //发送评论按钮
    private TextView sendButton;
    //工具栏
    private LinearLayout toolbarLayout;
    //一级评论数
    private TextView commentCountView;
    //点赞数量
    private TextView praiseView;
    /**
     * Starts with the count carried by the intent item, then is overwritten by the "viewCount"
     * that loadReadCount fetches.
     */
    private TextView readCountView;
    //课程
    private ProfessionVideoItem videoItem;
    /**
     * Set by readIntentData. True when the item has no vid, so playVideo plays by resource URL
     * instead of by vid.
     */
    private boolean useResourceUrl;
    private Map<String, List<String>> childDataList = new LinkedHashMap<String, List<String>>();
    /**
     * The bundle stored under the intent extra "data". It carries the serialized video item.
     */
    private Bundle dataBundle;
    //二级评论需要回复的目标ID
    private String replyToId = "";
    //二级评论需要回复的目标MemberID
    private String replyToMemberId = "";

    /**
     * Name of the person being replied to. submitReply trims it and URL-encodes it as "toName".
     */
    private String replyToName = "";

    //父级评论的ID
    private String replyCommentId = "";

    /**
     * Display height in pixels, read in initSomeViews. keyboardThreshold is a third of it; for
     * example, 1920 gives 640, and a layout shift larger than that is treated as the keyboard
     * opening or closing.
     */
    private int screenHeight = 0;
    private int keyboardThreshold = 0;

    /**
     * 0 sends a new top-level comment and 1 sends a reply. Row taps set it to 1, and it returns to
     * 0 after a send or when resetEditText runs.
     */
    private int replyMode = 0;
    /**
     * Kept so initSomeViews can register this fragment as its layout-change listener.
     */
    private View rootView;

    /**
     * Both the send button and the praise view route here. A praise tap is ignored once the item
     * is marked praised, so no second praise request goes out from this screen.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.send_btn) {
            sendComment();
        } else if (view.getId() == R.id.praise_tv) {
            if (videoItem.isHasPraise()) {
                return;
            }
            praise();
        }
    }

    /**
     * The player is shown before playing because initVideoView adds it hidden. In URL mode an
     * empty vid and the resource URL are passed; otherwise the vid is passed with a null URL.
     */
    private void playVideo() {

        playerView.setVisibility(View.VISIBLE);
        if (useResourceUrl) {
            playerView.play("", videoItem.getResourceUrl());
        } else {
            playerView.play(videoItem.getVid(), null);
        }
        if (null != playerView) {
            playerView.setTitle(videoItem.getResName());
        }

    }

    /**
     * Text and icon both follow the item's state: the selected icon when already praised, the
     * normal one otherwise. setBounds is required because setCompoundDrawables draws a drawable
     * only with the bounds already set on it. The 10 is in pixels.
     */
    private void refreshPraiseView() {
        if (praiseView != null) {
            praiseView.setText(videoItem.getPraiseCount() + "");
            Drawable drawable;
            if (videoItem.isHasPraise()) {
                drawable = getResources().getDrawable(R.drawable.praise_selected);
            } else {
                drawable = getResources().getDrawable(R.drawable.praise_normal);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            praiseView.setCompoundDrawables(drawable, null, null, null);
            //设置图标与文字的间距
            praiseView.setCompoundDrawablePadding(10);
        }
    }

    /**
     * Keeps the given aspect ratio at full screen width, using integer math: a 1080-pixel-wide
     * screen with 16:9 gives a height of 1080 * 9 / 16 = 607. The local screenHeight shadows the
     * field, so the field is not changed here.
     */
    private RelativeLayout.LayoutParams computeContainerSize(Context ctx, int width, int height) {
        int screenWidth = DensityUtils.getScreenWidth(ctx);
        int screenHeight = screenWidth * height / width;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        return layoutParams;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and the root is kept in rootView for the layout
        // listener that initSomeViews adds.
        rootView = inflater.inflate(R.layout.fragment_profession_video_details, null);
        return rootView;
    }

    /**
     * The player is only created in initViews, which is skipped when there is no video item, so
     * each lifecycle forward checks for null.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (playerView != null) {
            playerView.onStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerView != null) {
            playerView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != playerView) {
            playerView.onDestroy();
        }
    }

    /**
     * Landscape hides the toolbar and the comment input area to leave the screen to the player;
     * portrait restores them. The player then receives the same configuration so it can adjust its
     * own layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            toolbarLayout.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.VISIBLE);
        } else {
            //横屏
            toolbarLayout.setVisibility(View.GONE);
            secondaryLayout.setVisibility(View.GONE);
        }
        if (playerView != null) {
            playerView.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Order matters here. readIntentData must set videoItem before anything uses it, and a missing
     * item leaves the screen unbuilt. Views must exist before loadDatas, because loadTips looks up
     * the grid's helper and parseDatas fills the comment list's helper.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readIntentData();
        if (videoItem == null) {
            return;
        }
        initViews();
        loadDatas();
        loadReadCount();
    }

    /**
     * initSomeViews runs first because it finds commentEditText, commentCountView and the layouts
     * that the later steps and the callbacks use. The last two calls register the list helpers
     * that the loaders fill.
     */
    private void initViews() {
        initSomeViews();
        initVideoView();
        initLabelGirdView();
        initCommentList();
    }

    /**
     * 展开所有二级评论详情
     */
    private void expandAllView() {
        // Expands each index from 0 up to the list's item count, so replies are visible without a
        // tap on their comment.
        int count = commentListView.getCount();
        for (int i = 0; i < count; i++) {
            commentListView.expandGroup(i);
        }
    }

    /**
     * The grid's own id is stored as its tag, and the tag's string form is the key the helper is
     * registered under. loadTips looks up the helper by that same key, so both must keep using the
     * tag.
     */
    private void initLabelGirdView() {
        labelGridView = (GridView) findViewById(R.id.gridView);
        if (labelGridView != null) {
            labelGridView.setNumColumns(3);
            labelGridView.setTag(labelGridView.getId());
            AdapterViewHelper<String> adapterViewHelper = new AdapterViewHelper<String>(getActivity(), labelGridView,
                    R.layout.theme_activity_grid_item) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Each cell shows one tip string, and the string is kept in the cell's
                    // ViewHolder, reusing the holder of a recycled view when there is one.
                    View view = super.getView(position, convertView, parent);
                    String data = getDataAdapter().getItem(position);
                    if (data == null) {
                        return view;
                    }
                    TextView tv = (TextView) view.findViewById(R.id.text_view);
                    if (tv != null) {
                        tv.setText(data);
                    }
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                    if (viewHolder == null) {
                        viewHolder = new ViewHolder();
                    }
                    viewHolder.data = data;
                    view.setTag(viewHolder);
                    return view;
                }

                @Override
                public void loadData() {
                    // A reload of the grid just re-splits the item's tips; no network call is
                    // made.
                    loadTips();
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                }
            };
            String key = labelGridView.getTag().toString();
            addAdapterViewHelper(key, adapterViewHelper);
        }
    }

    /**
     * Registers the keyboard detector and computes its threshold before the early return, so they
     * are set even without an item. Each optional text view is filled only when found in the
     * layout.
     */
    private void initSomeViews() {

        rootView.addOnLayoutChangeListener(this);
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        keyboardThreshold = screenHeight / 3;

        if (videoItem == null) {
            return;
        }
        TextView topicTitle = (TextView) findViewById(R.id.topic_title);
        if (topicTitle != null) {
            topicTitle.setText(videoItem.getResName());
        }
        readCountView = (TextView) findViewById(R.id.read_count_tv);
        if (readCountView != null) {
            readCountView.setText(videoItem.getReadCount() + "");
        }
        praiseView = (TextView) findViewById(R.id.praise_tv);
        refreshPraiseView();
        TextView schoolName = (TextView) findViewById(R.id.school_name);
        if (schoolName != null) {
            // The prefix string is followed directly by the item's data-source name, with no
            // separator added.
            schoolName.setText(getString(R.string.from_ncce) + videoItem.getDatasoursename());
        }
        TextView publishTime = (TextView) findViewById(R.id.publish_time);
        if (publishTime != null) {
            String time = videoItem.getPublishTime();
            if (time != null) {
                // Keeps only the text before the first space, so a value such as "day time" shows
                // as "day". A value without a space is kept whole, because split then returns one
                // element.
                String[] array = time.split(" ");
                if (array != null && array.length > 0) {
                    publishTime.setText(getString(R.string.publishTimeTitle) + array[0]);
                }
            }
        }
        TextView summary = (TextView) findViewById(R.id.summary);
        if (summary != null) {
            summary.setText(getString(R.string.description) + ": " + videoItem.getSummary());
        }
        // The input field, the send button and the praise view found here are used by onClick,
        // sendComment, resetEditText and the row click handlers.
        commentEditText = (EditText) findViewById(R.id.comment_layout);
        sendButton = (TextView) findViewById(R.id.send_btn);
        sendButton.setOnClickListener(this);
        toolbarLayout = (LinearLayout) findViewById(R.id.video_toolbar_layout);

        praiseView.setOnClickListener(this);
        commentCountView = (TextView) findViewById(R.id.comment_number);
        secondaryLayout = (LinearLayout) findViewById(R.id.secondary_layout);
    }

    /**
     * The player is built in code, with its title bar disabled, and sized to a 16:9 box at full
     * screen width inside the container. It is added hidden, and playVideo makes it visible.
     */
    private void initVideoView() {
        playerView = new AliyunPlayerUIView(getContext());
        playerView.setTitleBarCanShow(false);
        RelativeLayout playerLayout = (RelativeLayout) findViewById(R.id.player_view_container);
        playerLayout.addView(playerView, computeContainerSize(getContext(), 16, 9));
        playerView.setVisibility(View.GONE);
        playerView.setTitle(videoItem != null ? videoItem.getResName() : "");
        playVideo();
    }

    /**
     * Tips come from the local item, while comments come from the server.
     */
    private void loadDatas() {
        loadTips();
        loadComments();
    }

    /**
     * Only code 0 is handled. The total count is shown even when the "data" array is empty, but an
     * empty or unparsable list returns before setData, so the list keeps whatever rows it already
     * had. When rows are set, fastjson maps each element to a CommentItem, and the groups are then
     * expanded.
     */
    private void parseDatas(String result) {
        if (result == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");

            if (code == 0) {
                int total = jsonObject.optInt("total");
                commentCountView.setText(getString(R.string.commentNumber, "" + total));
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray == null || jsonArray.length() <= 0) {
                    return;
                }
                List<CommentItem> commentItems = JSON.parseArray(jsonArray.toString(), CommentItem.class);
                if (commentItems == null || commentItems.size() <= 0) {
                    return;
                }
                getCurrListViewHelper().setData(commentItems);
                //二级评论默认展开
                expandAllView();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the item's tips on commas: "a,b,c" gives three labels. String.split drops trailing
     * empty parts, so "a,b," gives two. A null or empty string leaves the grid unchanged.
     */
    private void loadTips() {
        String strTips = videoItem.getTips();
        if (TextUtils.isEmpty(strTips)) {
            return;
        }
        List<String> list = new ArrayList<>();
        String[] tips = strTips.split(",");
        for (int i = 0; i < tips.length; i++) {
            list.add(tips[i]);
        }
        AdapterViewHelper adapterViewHelper = getAdapterViewHelper(labelGridView.getTag().toString());
        adapterViewHelper.setData(list);
    }

    /**
     * Requests the item's comments with type 1. The JSON is appended to the URL as-is after "?j=".
     * The loading dialog is shown right after the request starts and is dismissed in onFinish.
     * Every callback returns early when the fragment is no longer attached.
     */
    private void loadComments() {
        JSONObject object = new JSONObject();
        try {
            object.put("courseId", videoItem.getResId());
            object.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = "?j=" + object.toString();
        String url = ApiUrls.COMMENT_LIST_URL + (json);
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, url, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                parseDatas(response);
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showErrorToast(getActivity(), getString(R.string.network_error));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }
                super.onFinish();
                dismissLoadingDialog();
            }
        });
        // Every request in this class sends this Accept-Encoding header before starting.
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
        showLoadingDialog();
    }

    /**
     * Sends courseId always. The user fields and type 2 are added only for a user with a non-empty
     * member id, so a guest request carries just the course. Nickname and display name are
     * URL-encoded as UTF-8. The display name is the trimmed real name when present, otherwise the
     * nickname.
     */
    public void praise() {
        JSONObject object = new JSONObject();
        try {
            object.put("courseId", videoItem.getResId());
            try {
                UserInfo userInfo = getUserInfo();
                if (userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.getMemberId())) {
                        object.put("account", userInfo.getNickName() != null ? URLEncoder.encode(userInfo.getNickName(), "utf-8") : null);
                        object.put("createName", URLEncoder.encode(TextUtils.isEmpty(userInfo.getRealName()) ? userInfo.getNickName() : userInfo.getRealName().trim(), "utf-8"));
                        object.put("headPic", userInfo.getHeaderPic());
                        object.put("memberId", userInfo.getMemberId());
                        object.put("type", 2);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = "?j=" + object.toString();
        String url = ApiUrls.PRAISE_URL + (json);
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, url, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    // The server's message is toasted for every parsable response, whether or not
                    // the praise succeeded.
                    ToastUtils.showToast(getActivity(), message);
                    // Only a response with code 0 marks the video as praised. The count shown is the
                    // server's "praiseNum", not a local increment.
                    if (code == 0) {
                        videoItem.setHasPraise(true);
                        videoItem.setPraiseCount(jsonObject.optInt("praiseNum"));
                        refreshPraiseView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showErrorToast(getActivity(), getActivity().getString(R.string.network_error));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (getActivity() == null) {
                    return;
                }
                dismissLoadingDialog();
            }
        });
        showLoadingDialog();
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    /**
     * Fetches the view count by resId and stores it on the item as well as showing it. A response
     * without "viewCount" gives 0, since optInt returns 0 for a missing key.
     */
    public void loadReadCount() {
        JSONObject object = new JSONObject();
        try {
            object.put("resId", videoItem.getResId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = "?j=" + object.toString();
        String url = ApiUrls.READ_COUNT_URL + (json);
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, url, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int readCount = jsonObject.optInt("viewCount");
                    videoItem.setReadCount(readCount);
                    readCountView.setText(readCount + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showErrorToast(getActivity(), getActivity().getString(R.string.network_error));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (getActivity() == null) {
                    return;
                }
                dismissLoadingDialog();
            }
        });
        showLoadingDialog();
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }


    /**
     * The user fields and type 1 are added only for a user with a member id. The content is always
     * URL-encoded. Unlike praise and reply, the real name is not trimmed here.
     */
    public void submitComment(String courseId, String content) {
        JSONObject object = new JSONObject();
        try {
            object.put("courseId", courseId);
            try {
                UserInfo userInfo = getUserInfo();
                if (userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.getMemberId())) {
                        object.put("account", userInfo.getNickName() != null ? URLEncoder.encode(userInfo.getNickName(), "utf-8") : null);
                        object.put("createName", URLEncoder.encode(TextUtils.isEmpty(userInfo.getRealName()) ? userInfo.getNickName() : userInfo.getRealName(), "utf-8"));
                        object.put("headPic", userInfo.getHeaderPic());
                        object.put("memberId", userInfo.getMemberId());
                        object.put("type", 1);
                    }
                }
                object.put("content", URLEncoder.encode(content, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = "?j=" + object.toString();
        String url = ApiUrls.ADD_COMMENT_URL + (json);
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, url, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    // Any parsable response, whatever its code, toasts the message and reloads the
                    // comment list, so a newly accepted comment appears on screen.
                    ToastUtils.showToast(getActivity(), message);
                    loadComments();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showErrorToast(getActivity(), getActivity().getString(R.string.network_error));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (getActivity() == null) {
                    return;
                }
                dismissLoadingDialog();
            }
        });
        showLoadingDialog();
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    /**
     * sendComment passes replyToMemberId as toId, replyCommentId as commentId, and replyToId as
     * parentId. The sender goes in "createId" with type 0. All reply-target fields are sent only
     * for a user with a member id, while the content is always sent.
     */
    public void submitReply(String courseId, String content, String toId, String toName, String commentId, String parentId) {
        JSONObject object = new JSONObject();
        try {
            object.put("courseId", courseId);
            try {
                UserInfo userInfo = getUserInfo();
                if (userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.getMemberId())) {
                        object.put("account", userInfo.getNickName() != null ? URLEncoder.encode(userInfo.getNickName(), "utf-8") : null);
                        object.put("createName", URLEncoder.encode(TextUtils.isEmpty(userInfo.getRealName()) ? userInfo.getNickName() : userInfo.getRealName().trim(), "utf-8"));
                        object.put("headPic", userInfo.getHeaderPic());
                        object.put("createId", userInfo.getMemberId());
                        object.put("type", 0);
                        object.put("toId", toId);
                        // A null target name is sent as an empty string instead of failing.
                        object.put("toName", URLEncoder.encode(toName == null ? "" : toName.trim(), "utf-8"));
                        object.put("commentId", commentId);
                        object.put("parentId", parentId);
                    }
                }
                object.put("content", URLEncoder.encode(content, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = "?j=" + object.toString();
        String url = ApiUrls.REPLY_COMMENT_URL + (json);
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, url, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    ToastUtils.showToast(getActivity(), message);
                    // A reply is shown by reloading the whole comment list, the same way as a new
                    // comment.
                    loadComments();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showErrorToast(getActivity(), getActivity().getString(R.string.network_error));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (getActivity() == null) {
                    return;
                }
                dismissLoadingDialog();
            }
        });
        showLoadingDialog();
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }


    /**
     * Empty or whitespace-only input shows a toast and keeps the field as it is. Otherwise the
     * field is cleared and the keyboard hidden before sending. The reply targets are read within
     * this same call, so a later reset triggered by the keyboard closing does not change what is
     * sent.
     */
    private void sendComment() {
        String trim = commentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            TipsHelper.showToast(getActivity(), getString(R.string.text_cannot_be_empty));
            return;
        }
        commentEditText.setText("");
        KeyboardUtils.hideSoftInput(getActivity(), commentEditText);
        getCurrListViewHelper().getData();
        if (replyMode == 0) {
            submitComment(videoItem.getResId(), trim);
        } else {
            // For a tapped top-level comment with id X, both parentId and commentId are X. For a
            // tapped reply, parentId is the reply's id and commentId is the id of the comment it
            // belongs to.
            submitReply(videoItem.getResId(), trim, replyToMemberId, replyToName, replyCommentId, replyToId);
        }
        //执行完之后再置为评论模式
        replyMode = 0;
    }

    /**
     * Clears the input and all reply targets, and returns to top-level comment mode.
     * onLayoutChange calls it when the keyboard closes, so dismissing the keyboard drops a pending
     * reply.
     */
    private void resetEditText() {
        commentEditText.setHint(getString(R.string.please_enter_your_comments));
        commentEditText.setText("");
        replyToId = "";
        replyToMemberId = "";
        replyToName = "";
        replyCommentId = "";
        replyMode = 0;
    }

    /**
     * Child rows record their group and child positions along with the reply; group rows set only
     * the data.
     */
    private class CommentHolder extends ViewHolder {
        int groupPosition;
        int childPosition;
    }

    /**
     * A null group indicator removes the expand arrow. The adapter uses one layout for comments
     * and another for replies, and starts without data until parseDatas supplies it.
     */
    private void initCommentList() {
        commentListView = (MyExpandListView) findViewById(R.id.listview);
        if (commentListView != null) {
            commentListView.setGroupIndicator(null);
            ExpandDataAdapter expandDataAdapter = new ExpandDataAdapter<CommentItem, ReplayItem>
                    (getActivity(), null, R.layout.item_comment_primary, R.layout.item_comment_secondary) {

                @Override
                public Object getChild(int groupPosition, int childPosition) {
                    // Replies are read straight from the group's CommentItem, so group and child
                    // data always come from the same list.
                    return getData().get(groupPosition).getCourseReplyList().get(childPosition);
                }

                @Override
                public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                    View view = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
                    final ReplayItem replayItem = (ReplayItem) getChild(groupPosition, childPosition);
                    CommentHolder holder = (CommentHolder) view.getTag();
                    if (holder == null) {
                        holder = new CommentHolder();
                    }
                    holder.childPosition = childPosition;
                    holder.groupPosition = groupPosition;
                    holder.data = replayItem;
                    TextView textView = (TextView) view.findViewById(R.id.reply_content);
                    if (textView != null) {
                        // The line reads "creator, reply_to text, target name, content". The first
                        // highlight covers the creator's name. The second starts 2 characters
                        // after it, the length taken for the reply_to text. Example: creator "Ann"
                        // and target "Bo" highlight 0–3 and 5–7.
                        textView.setText(replayItem.getCreatename() + getString(R.string.reply_to)
                                + replayItem.getToname() + replayItem.getContent());
                        int creatorStart = 0;
                        int creatorEnd = replayItem.getCreatename().length();
                        int targetStart = replayItem.getCreatename().length() + 2;
                        int targetEnd = (replayItem.getCreatename().length() + 2) + replayItem.getToname().length();
                        TextHighlighter.highlightTwoRanges(getActivity(), textView, creatorStart, creatorEnd, targetStart, targetEnd, R.color.highlight);
                    }
                    // Tapping a reply switches to reply mode aimed at that reply's author. The
                    // author's name goes into the hint, the field takes focus, and the keyboard
                    // opens. The fields set here are what sendComment sends.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            replyMode = 1;
                            commentEditText.setText("");
                            commentEditText.setHint(getString(R.string.replay_comment_hint, replayItem.getCreatename()));
                            commentEditText.setFocusable(true);
                            commentEditText.setFocusableInTouchMode(true);
                            commentEditText.requestFocus();
                            KeyboardUtils.showSoftInput(commentEditText);
                            replyToId = replayItem.getId();
                            replyToMemberId = replayItem.getCreateid();
                            replyToName = replayItem.getCreatename();
                            replyCommentId = replayItem.getCommentid();
                        }
                    });
                    view.setTag(holder);
                    return view;
                }

                // Returns 0 when there is no data, the position is past the last group, or the
                // group is null. Otherwise it returns the size of that comment's reply list.
                @Override
                public int getChildrenCount(int groupPosition) {
                    if (hasData()) {
                        if (groupPosition < getGroupCount()) {
                            CommentItem commentItem = getData().get(groupPosition);
                            if (commentItem != null) {
                                return commentItem.getCourseReplyList().size();
                            }
                        }
                    }
                    return 0;
                }

                @Override
                public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                    View view = super.getGroupView(groupPosition, isExpanded, convertView, parent);
                    final CommentItem commentItem = (CommentItem) getGroup(groupPosition);
                    if (commentItem == null) {
                        return view;
                    }
                    // Tapping the avatar opens the commenter's personal page.
                    ImageView iconView = (ImageView) view.findViewById(R.id.icon_view);
                    iconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A null or empty member id does not open a personal page.
                            if (!TextUtils.isEmpty(commentItem.getMemberid())) {
                                ActivityNavigator.openPersonalPage(getActivity(), String.valueOf(commentItem.getMemberid()));
                            }
                        }
                    });
                    TextView nameView = (TextView) view.findViewById(R.id.name_view);
                    TextView questionView = (TextView) view.findViewById(R.id.question_view);
                    //评论时间
                    TextView timeView = (TextView) view.findViewById(R.id.comment_time);
                    //设置头像
                    if (!TextUtils.isEmpty(commentItem.getHeadpic())) {
                        // A relative head-picture path is turned into a full URL before loading; a
                        // missing one shows the default avatar.
                        MyApplication.getImageLoader(getActivity()).displayImage(UrlHelper.toFullUrl(commentItem.getHeadpic()), iconView);
                    } else {
                        iconView.setImageResource(R.drawable.default_pic_boy);
                    }
                    //设置评论者名字
                    if (!TextUtils.isEmpty(commentItem.getCreatename())) {
                        nameView.setText(commentItem.getCreatename());
                    } else {
                        nameView.setText(R.string.no_name);
                    }
                    //设置提问内容
                    questionView.setText(commentItem.getQuestion());
                    String commentTime = commentItem.getCreatetime();
                    if (!TextUtils.isEmpty(commentTime)) {
                        // Cuts the text at the last colon, so "12:30:45" becomes "12:30". With no
                        // colon, or a colon at position 0, the time view is left unchanged.
                        int index = commentTime.lastIndexOf(":");
                        if (index > 0) {
                            commentTime = commentTime.substring(0, index);
                            timeView.setText(commentTime);
                        }
                    }
                    // Tapping a comment targets the comment itself: its id becomes both replyToId
                    // and replyCommentId, and its member id becomes replyToMemberId.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            replyMode = 1;
                            commentEditText.setText("");
                            commentEditText.setHint(getString(R.string.replay_comment_hint, commentItem.getCreatename()));
                            commentEditText.setFocusable(true);
                            commentEditText.setFocusableInTouchMode(true);
                            commentEditText.requestFocus();
                            KeyboardUtils.showSoftInput(commentEditText);
                            replyToId = commentItem.getId();
                            replyToMemberId = commentItem.getMemberid();
                            replyToName = commentItem.getCreatename();
                            replyCommentId = commentItem.getId();
                        }
                    });
                    CommentHolder holder = (CommentHolder) view.getTag();
                    if (holder == null) {
                        holder = new CommentHolder();
                        view.setTag(holder);
                    }
                    holder.data = commentItem;

                    // The row is made clickable so the listener set above receives the tap.
                    view.setClickable(true);
                    return view;
                }
            };

            // The helper reloads through loadComments. Returning false from onGroupClick leaves
            // the list's default group handling in place. onChildClick reports a child tap as
            // handled only when the row's holder carries a reply.
            ExpandListViewHelper<CommentItem, ReplayItem> listViewHelper = new ExpandListViewHelper<CommentItem, ReplayItem>
                    (getActivity(), commentListView, expandDataAdapter) {
                @Override
                public void loadData() {
                    loadComments();
                }

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return false;
                }

                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    CommentHolder viewHolder = (CommentHolder) v.getTag();
                    return viewHolder != null && viewHolder.data != null;
                }
            };
            // The list starts empty. Registering it as the current helper is what lets parseDatas
            // reach it through getCurrListViewHelper.
            listViewHelper.setData(null);
            setCurrListViewHelper(commentListView, listViewHelper);
        }
    }

    /**
     * Without a "data" bundle, a toast is shown and videoItem stays null, so onActivityCreated
     * builds nothing. The item is read from the bundle under its class's simple name.
     */
    private void readIntentData() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            dataBundle = intent.getBundleExtra("data");
            if (dataBundle == null) {
                Toast.makeText(getActivity(), "no data", Toast.LENGTH_LONG).show();
                return;
            }
            int playMode = dataBundle.getInt("playMode", -1);
            videoItem = (ProfessionVideoItem) dataBundle.getSerializable(ProfessionVideoItem.class.getSimpleName());

            // An empty vid selects playback by resource URL in playVideo.
            if (TextUtils.isEmpty(videoItem.getVid())) {
                useResourceUrl = true;
            } else {
                useResourceUrl = false;
            }
        }
    }

    /**
     * A zero bottom, as on the first layout, is skipped. With a 640-pixel threshold, a bottom that
     * drops from 1800 to 1000 counts as the keyboard opening and is ignored. A rise back from 1000
     * to 1800 counts as it closing and resets the input.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //根据布局底部位置的变化判断软键盘状态
        if (oldBottom != 0 && bottom != 0 && ((oldBottom - bottom) > keyboardThreshold)) {
            //软键盘弹起，不处理
        } else if (oldBottom != 0 && bottom != 0 && ((bottom - oldBottom) > keyboardThreshold)) {
            //软键盘收起
            resetEditText();
        }
    }
}
