/*
 * Shows a screen of nine image tiles, sizes them from the screen width, and fetches a list of ad
 * items from the server. Tapping a tile opens the matching item's content in a web page. onCreate
 * sets the layout and starts the request before initViews, and the request answers later, so
 * adItems stays null until onSuccess runs. Taps made before then do nothing. The professional
 * video tile uses no ad data and launches another screen through an intent action.
 */
package com.galtalin.intleducation.module.discovery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.renrador.utils.screen.ScreenUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.MyBaseActivity;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.galtalin.intleducation.module.discovery.vo.AdItemVo;
import com.galtalin.lqresviewlib.office365.WebActivity;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 演出实践界面Activity
 */
public class PerformanceAndPracticeActivity extends MyBaseActivity implements View.OnClickListener {

    private TopBar topBar;
    private ImageView professionalVideo;
    private ImageView themeActivities;
    private ImageView internationalMatch;
    private ImageView teachingAchievementsExhibition;

    /**
     * Second group of four tiles, each sized to half of the usable width in adjustViewSizes.
     */
    private ImageView oregonFestival;
    private ImageView miptv;
    private ImageView filmfest;
    private ImageView performanceCommunication;
    private ImageView studiesToTravel;

    /**
     * Filled only by a successful loadAdItems response. openAdItem picks an entry from it by a
     * fixed position per tile.
     */
    private List<AdItemVo> adItems;

    /**
     * 加载需要访问的数据
     */
    private void loadAdItems() {
        // The dialog is closed in onFinished, which xUtils calls after success, error or cancel
        // alike.
        showProgressDialog("");
        RequestVo requestVo = new RequestVo();
        // Asks for type 2, page 0, at most 24 items; getParams is appended directly to the
        // endpoint URL as the query.
        requestVo.addParams("type", 2);
        requestVo.addParams("pageIndex", 0);
        requestVo.addParams("pageSize", 24);

        RequestParams requestParams = new RequestParams(
                ApiConfig.GET_PERFORMANCE_ITEMS + requestVo.getParams());
        // Connection attempts give up after 10 seconds and then go to onError.
        requestParams.setConnectTimeout(10 * 1000);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The anonymous TypeReference keeps the generic type, so fastjson builds the data
                // field as a List of AdItemVo instead of raw JSON objects.
                ResponseVo<List<AdItemVo>> responseVo = JSON.parseObject(result,
                        new TypeReference<ResponseVo<List<AdItemVo>>>() {
                        });
                // Replaces the list as a whole; later taps read this new data.
                adItems = responseVo.getData();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showToast(PerformanceAndPracticeActivity.this, "获取资源失败");
                dismissLoadingDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) { }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 调整各个控件的尺寸
     */
    private void adjustViewSizes() {
        // Usable width is the screen width minus a 30-unit margin. For example, with a usable
        // width of 1000, professionalVideo becomes 750x412, internationalMatch 250x412,
        // themeActivities 250x425, and each half-width tile 500x275.
        int screenWidth = ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(this, 30);

        ViewGroup.LayoutParams layoutParams = professionalVideo.getLayoutParams();
        layoutParams.width = (int) (screenWidth * 0.75f);
        layoutParams.height = (int) (layoutParams.width * 0.55f);

        layoutParams = internationalMatch.getLayoutParams();
        layoutParams.width = (int) (screenWidth * 0.25f);
        // Matches professionalVideo's height so the two tiles line up as one row.
        layoutParams.height = professionalVideo.getLayoutParams().height;

        layoutParams = themeActivities.getLayoutParams();
        layoutParams.width = internationalMatch.getLayoutParams().width;
        // Narrow column tile, 1.7 times as tall as it is wide.
        layoutParams.height = (int) (layoutParams.width * 1.7f);

        layoutParams = studiesToTravel.getLayoutParams();
        layoutParams.width = professionalVideo.getLayoutParams().width;
        // Half of themeActivities' height minus a 5-unit gap, so this tile and
        // performanceCommunication, which copies its height, stack to roughly the column height:
        // 425/2 = 212, minus the gap.
        layoutParams.height = themeActivities.getLayoutParams().height / 2
                - ScreenUtil.dip2px(this, 5);

        layoutParams = performanceCommunication.getLayoutParams();
        layoutParams.width = professionalVideo.getLayoutParams().width;
        layoutParams.height = studiesToTravel.getLayoutParams().height;

        layoutParams = filmfest.getLayoutParams();
        // Each of these four tiles gets half the usable width and a 0.55 height ratio; integer
        // division drops any odd pixel.
        layoutParams.width = screenWidth / 2;
        layoutParams.height = (int) (layoutParams.width * 0.55f);

        layoutParams = oregonFestival.getLayoutParams();
        layoutParams.width = screenWidth / 2;
        layoutParams.height = (int) (layoutParams.width * 0.55f);

        layoutParams = miptv.getLayoutParams();
        layoutParams.width = screenWidth / 2;
        layoutParams.height = (int) (layoutParams.width * 0.55f);

        layoutParams = teachingAchievementsExhibition.getLayoutParams();
        layoutParams.width = screenWidth / 2;
        layoutParams.height = (int) (layoutParams.width * 0.55f);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setBack(true);
        topBar.setTitle("演出实践");

        professionalVideo = (ImageView) findViewById(R.id.professional_video);
        internationalMatch = (ImageView) findViewById(R.id.international_match);
        themeActivities = (ImageView) findViewById(R.id.theme_activities);
        studiesToTravel = (ImageView) findViewById(R.id.studies_to_travel);
        performanceCommunication = (ImageView) findViewById(R.id.performance_communication);

        filmfest = (ImageView) findViewById(R.id.filmfest);
        miptv = (ImageView) findViewById(R.id.miptv);
        oregonFestival = (ImageView) findViewById(R.id.oregon_festival);
        teachingAchievementsExhibition = (ImageView) findViewById(R.id.teaching_achievements_exhibition);

        // Must run after every findViewById above, because it reads each tile's layout params. It
        // runs before the first layout pass, so the sizes apply when the views are first measured.
        adjustViewSizes();

        professionalVideo.setOnClickListener(this);
        internationalMatch.setOnClickListener(this);
        themeActivities.setOnClickListener(this);
        studiesToTravel.setOnClickListener(this);
        performanceCommunication.setOnClickListener(this);

        filmfest.setOnClickListener(this);
        miptv.setOnClickListener(this);
        oregonFestival.setOnClickListener(this);
        teachingAchievementsExhibition.setOnClickListener(this);
    }

    /**
     * 打开广告项
     */
    private void openAdItem(int id) {
        // Silently ignores taps until the server list has arrived and is not empty.
        if (adItems == null || adItems.isEmpty()) {
            return;
        }
        // Tile-to-position mapping; any id not listed below keeps position 0.
        int index=0;
        if (id == R.id.international_match) {
            index=0;
        } else if (id == R.id.theme_activities) {
            index=1;
        } else if (id == R.id.studies_to_travel) {
            index=2;
        } else if (id == R.id.performance_communication) {
            index=3;
        } else if (id == R.id.filmfest) {
            index=4;
        }else if (id == R.id.oregon_festival) {
            index=5;
        }else if (id == R.id.miptv) {
            index=6;
        }else if (id == R.id.teaching_achievements_exhibition) {
            index=7;
        }
        // A list shorter than the chosen position throws here; the catch turns that into a toast
        // instead of a crash.
        try {            
            AdItemVo adItemVo = adItems.get(index);
            String url = adItemVo.getContent();
            // Opens the item's content field as rich text in WebActivity, with the item title.
            WebActivity.startRichText(this, url,adItemVo.getTitle(), true);
        } catch (Exception e) {
            ToastUtils.showToast(this, "数据错误");
        }
    }

    @Override
    public void onClick(View v) {
        // Only this tile bypasses adItems and starts its screen by an implicit intent action
        // string.
        if (v.getId() == R.id.professional_video) {
            Intent intent = new Intent("com.torvibex.app.wawaschool.ProfessionVideoActivity");
            startActivity(intent);
        } else {
            openAdItem(v.getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_practice);

        // The callbacks run later on completion, so initViews finishes before adItems is ever
        // read.
        loadAdItems();

        initViews();
    }
}
