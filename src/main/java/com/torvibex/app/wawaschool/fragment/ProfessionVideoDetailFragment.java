/*
 * Shows one video in a player view created at runtime and sized to a 16:9 box across the screen
 * width. onActivityCreated reads the "data" bundle from the host activity's intent, then builds
 * the views and hands that bundle to the player as its data source. Player callbacks arrive
 * through mVideoViewListener, which picks a rate and sends each state event on to the handlers.
 * The host's lifecycle calls (resume, pause, destroy) are passed on to the player once it exists.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.ScreenUtils;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.lecloud.skin.videoview.vod.UIVodVideoView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProfessionVideoDetailFragment extends ContactsListFragment {
    public static final String TAG = ProfessionVideoDetailFragment.class
            .getSimpleName();
    public final static String DATA = "data";                       // 数据

    /**
     * 乐视播放器
     */
    private UIVodVideoView videoView;
    private Bundle mBundle;
    private int mPlayMode;
    private TextView titleView;


    //乐视播放器
    LinkedHashMap<String, String> rateMap = new LinkedHashMap<>();
    /**
     * Callback object given to the player in initVideoView; it is the only route by which player
     * events reach this fragment.
     */
    VideoViewListener mVideoViewListener = new VideoViewListener() {
        @Override
        public String onGetVideoRateList(LinkedHashMap<String, String> allRates) {
            // Keeps the full rate map offered by the player; the loop below then returns the key
            // whose label equals the fixed string, or an empty string when no entry matches.
            rateMap = allRates;
            Iterator<Map.Entry<String, String>> iterCharSec = allRates.entrySet().iterator();
            while (iterCharSec.hasNext()) {
                Map.Entry<String, String> entry = iterCharSec.next();
                if (entry.getValue().equals("高清")) {
                    return entry.getKey();
                }
            }
            return "";
        }

        @Override
        public void onStateResult(int event, Bundle bundle) {
            // Every event goes to all three handlers in this order; each handler switches on the
            // event code itself.
            handleVideoInfoEvent(event, bundle);
            handlePlayerEvent(event, bundle);
            handleLiveEvent(event, bundle);
        }

    };
    /**
     * 点播处理事件
     */
    private void handleVideoInfoEvent(int event, Bundle bundle) {

    }


    private void handlePlayerEvent(int event, Bundle bundle) {
        switch (event) {

            //播放器事件208：开始播放
            case 208:
                if (videoView != null) {
                    videoView.onStart();
                }
                break;

            //根据是否使用HLS设置直播缓存参数
            case 8003:
                // Bundle.getBoolean returns false when "usehls" is absent, so a missing flag
                // selects the smaller, lower-delay settings.
                setActionLiveParameter(bundle.getBoolean("usehls"));
                break;
        }
    }

    private  void handleLiveEvent(int event, Bundle bundle){

    }

    /**
     * Two fixed buffering profiles for the player. With HLS: watermark (1000, 100), max delay
     * 50000, pre-size 1000, max size 40000. Without HLS: (500, 100), 1000, 200 and 10000.
     */
    private void setActionLiveParameter(boolean useHls) {
        if (useHls) {
            videoView.setCacheWatermark(1 * 1000, 100);
            videoView.setMaxDelayTime(50 * 1000);
            videoView.setCachePreSize(1 * 1000);
            videoView.setCacheMaxSize(40 * 1000);
        } else {
            videoView.setCacheWatermark(500, 100);
            videoView.setMaxDelayTime(1 * 1000);
            videoView.setCachePreSize(1 * 200);
            videoView.setCacheMaxSize(10 * 1000);
        }
    }

    /**
     * Gives a box as wide as the screen, with its height set from the ratio. For a 1080-pixel
     * screen and 16:9, the height is 1080*9/16 = 607, because integer division drops the .5. The
     * explicit width and height replace the MATCH_PARENT values passed to the constructor.
     */
    public static RelativeLayout.LayoutParams computeContainerSize(Context context, int widthRatio, int heightRatio){
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int height = screenWidth*heightRatio/widthRatio;
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        containerParams.width = screenWidth;
        containerParams.height = height;
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        return containerParams;
    }

    private void initData(){
        Intent intent = getActivity().getIntent();
        if(intent!=null){
            mBundle = intent.getBundleExtra(DATA);
            // With no bundle, mBundle stays null and mPlayMode keeps its previous value; initViews
            // still runs after this returns.
            if(mBundle==null){
                Toast.makeText(getActivity(), "no data", Toast.LENGTH_LONG).show();
                return;
            }

            // A missing "playMode" key gives -1.
            mPlayMode = mBundle.getInt("playMode",-1);

        }
    }

    private void initSomeViews(){
        titleView = (TextView) findViewById(R.id.page_title);
        titleView.setText("视频详情");
    }

    private void initVideoView() {
        videoView = new UIVodVideoView(getActivity());
        // The listener is set before the view is added and before setDataSource, so it is already
        // in place when the player receives its source.
        videoView.setVideoViewListener(mVideoViewListener);
        RelativeLayout rlContainer = (RelativeLayout)findViewById(R.id.rlContainer);
        rlContainer.addView(videoView, computeContainerSize(getActivity(),16,9));

        videoView.setDataSource(mBundle);


    }

    private void initViews(){
        initSomeViews();
        initVideoView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profession_video_detail, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run before initViews, because initVideoView passes mBundle to the player.
        initData();
        initViews();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait shows both the title bar and callbackAction. Every other orientation hides
        // both, leaving the player with more of the screen.
        int visibility = View.GONE;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            visibility = View.VISIBLE;
            View view = findViewById(R.id.title_layout);
            view.setVisibility(visibility);
        } else {
            visibility = View.GONE;
            findViewById(R.id.title_layout).setVisibility(visibility);
        }
        findViewById(R.id.callbackAction).setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // videoView is created only in onActivityCreated, so each lifecycle forward checks for
        // null in case that step has not run yet.
        if (videoView != null) {
            videoView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.onResume();
        }
    }
}
