/*
 * Shows one course with its buy button and three tabs. onCreate reads the course id, wires the
 * views, shows the first tab and then starts two independent requests. loadCourse fills the name,
 * organ, price and thumbnail, and loadBought asks for this user's paid orders of the course. Both
 * answers end in showBuyButton, which needs course and bought together, so whichever answer
 * arrives last settles the button. Each tab is a CourseDetailsItemFragment built on first use and
 * then only shown or hidden; the tabs report back through the ActionListener methods.
 */
package com.galtalin.intleducation.module.discovery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.base.ui.MyBaseActivity;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.galtalin.intleducation.common.listener.ActionListener;
import com.galtalin.intleducation.discovery.login.LoginLauncher;
import com.galtalin.intleducation.http.SimpleCallback;
import com.galtalin.intleducation.module.discovery.vo.CourseDetailsVo;
import com.galtalin.intleducation.module.discovery.vo.CourseVo;
import com.torvibex.app.wawaschool.pay.activity.OrderDetailActivity;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 课程详情：课程信息、购买入口，以及简介、课程点、评论三个页签（CourseDetailsItemFragment）。
 * 付费课程在服务器上有该用户已付款的订单之前显示购买按钮。
 */
public class CourseDetailsActivity extends MyBaseActivity implements View.OnClickListener,
        ActionListener {
    private TextView nameView;
    private TextView organView;
    private TextView priceView;
    private ImageView thumbnailView;
    private TextView buyButton;
    private TextView loadMoreView;

    protected String courseId;
    protected CourseVo course;
    private boolean bought;
    /**
     * One slot per tab, indexed 0 for the intro, 1 for chapters and 2 for comments, as the radio
     * mapping chooses; a slot stays null until that tab is first shown.
     */
    private CourseDetailsItemFragment[] tabs = new CourseDetailsItemFragment[3];
    /**
     * The value -1 means no tab is showing yet, so the first showTab has nothing to hide.
     */
    private int currentTab = -1;

    public static void start(Context context, String courseId, boolean canEdit, String memberId) {
        start(context, courseId, canEdit, memberId, null);
    }

    public static void start(Context context, String courseId, boolean canEdit, String memberId,
                             String basicLimit) {
        context.startActivity(intent(context, CourseDetailsActivity.class, courseId, canEdit, memberId)
                .putExtra("basicLimit", basicLimit));
    }

    /**
     * Protected and parameterised by class so subclasses can launch themselves with the same id,
     * canEdit and memberId extras; onCreate reads id and showTab reads canEdit.
     */
    protected static Intent intent(Context context, Class<?> cls, String courseId, boolean canEdit,
                                   String memberId) {
        return new Intent(context, cls).putExtra("id", courseId).putExtra("canEdit", canEdit)
                .putExtra("memberId", memberId);
    }

    /**
     * 我已加入的课程：标出已读，不显示购买
     */
    protected boolean isMyCourse() {
        // Returning false here keeps needFlagRead off, lets the buy button appear and lets
        // loadBought run; a subclass returning true skips the order query and hides the button.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details);
        courseId = getIntent().getStringExtra("id");
        TopBar topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setBack(true);
        topBar.setTitle(getString(R.string.mooc_course_details));
        nameView = (TextView) findViewById(R.id.course_name_tv);
        organView = (TextView) findViewById(R.id.organ_name_tv);
        priceView = (TextView) findViewById(R.id.course_price_tv);
        thumbnailView = (ImageView) findViewById(R.id.course_iv);
        buyButton = (TextView) findViewById(R.id.buy_bt);
        loadMoreView = (TextView) findViewById(R.id.load_more_tv);
        buyButton.setOnClickListener(this);
        loadMoreView.setOnClickListener(this);
        ((RadioGroup) findViewById(R.id.rg_tab)).setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Maps the radio ids to tab indexes: the chapter button gives 1, the
                        // comment button 2, and any other id 0.
                        showTab(checkedId == R.id.rb_chapter ? 1 : checkedId == R.id.rb_comment ? 2 : 0);
                    }
                });
        // This runs before either request answers, so the first tab is built with a null course
        // and bought still false.
        showTab(0);
        loadCourse();
        loadBought();
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Arguments are fixed when a tab is first built. For example, tab 0 built in onCreate
        // always carries a null course, while tab 1 opened after both answers carries the loaded
        // course and isCourseActivated true if an order was found.
        if (tabs[index] == null) {
            Bundle args = new Bundle();
            // The fragment's type is index plus one, so 1, 2 and 3 for intro, chapters and
            // comments.
            args.putInt("type", index + 1);
            args.putString("id", courseId);
            args.putBoolean("needFlagRead", isMyCourse());
            args.putBoolean("canEdit", getIntent().getBooleanExtra("canEdit", false));
            args.putBoolean("isCourseActivated", isMyCourse() || bought);
            args.putSerializable("CourseVo", course);
            tabs[index] = new CourseDetailsItemFragment();
            tabs[index].setArguments(args);
            tabs[index].setLoadListener(this);
            // Each fragment is added once; later switches only hide and show it, so a tab keeps
            // its state.
            transaction.add(R.id.fragment_container, tabs[index]);
        }
        if (currentTab >= 0) {
            transaction.hide(tabs[currentTab]);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity saved its
        // state, at the price of losing that switch if the state is restored.
        transaction.show(tabs[index]).commitAllowingStateLoss();
        currentTab = index;
        // Load-more is hidden on every switch; only onHasMore while the comment tab is current can
        // show it again.
        loadMoreView.setVisibility(View.GONE);
    }

    private void loadCourse() {
        RequestVo requestVo = new RequestVo();
        requestVo.addParams("dataType", 1);
        requestVo.addParams("id", courseId);
        RequestParams params = new RequestParams(ApiConfig.COURSE_DETAILS_URL + requestVo.getParams());
        // A ten-second connect timeout; the same value is used by loadBought.
        params.setConnectTimeout(10000);
        x.http().get(params, new SimpleCallback<String>() {
            @Override
            public void onSuccess(String result) {
                CourseDetailsVo details = JSON.parseObject(result, new TypeReference<CourseDetailsVo>() {
                });
                // Only the first course in the answer is used; when code is not 0 or the list is
                // null or empty, nothing on screen changes.
                if (details.getCode() == 0 && details.getCourse() != null && details.getCourse().size() > 0) {
                    course = details.getCourse().get(0);
                    nameView.setText(course.getName());
                    organView.setText(course.getOrganName());
                    // A price of 0 or less shows the free string; anything above shows the yuan
                    // sign followed by the price.
                    priceView.setText(course.getPrice() > 0 ? "￥" + course.getPrice() : getString(R.string.free));
                    if (course.getThumbnailUrl() != null) {
                        x.image().bind(thumbnailView, course.getThumbnailUrl().trim());
                    }
                    showBuyButton();
                }
            }
        });
    }

    /**
     * 查询当前用户该课程已付款（状态1）的订单
     */
    private void loadBought() {
        // Skipped for my own course or a logged-out user, which leaves bought false; for a
        // logged-out user the button then depends on the price alone.
        if (isMyCourse() || !CurrentUser.isLogin()) {
            return;
        }
        RequestVo requestVo = new RequestVo();
        requestVo.addParams("courseId", courseId);
        requestVo.addParams("memberId", CurrentUser.getMemberId());
        requestVo.addParams("status", 1);
        RequestParams params = new RequestParams(ApiConfig.ORDER_LIST_URL + requestVo.getParams());
        params.setConnectTimeout(10000);
        x.http().get(params, new SimpleCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResponseVo<List<Object>> response = JSON.parseObject(result,
                        new TypeReference<ResponseVo<List<Object>>>() {
                        });
                // Any non-empty list counts as bought; the orders themselves are never read, which
                // is why the element type is just Object.
                bought = response.getCode() == 0 && response.getData() != null && response.getData().size() > 0;
                showBuyButton();
            }
        });
    }

    private void showBuyButton() {
        // Visible only when the course is not mine, not bought, already loaded and priced above 0;
        // until a first answer calls this, the layout's own visibility applies.
        boolean show = !isMyCourse() && !bought && course != null && course.getPrice() > 0;
        buyButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buy_bt) {
            // A logged-out user is sent to login and must press again afterwards; bought is only
            // queried from onCreate, so it is not re-queried after logging in here.
            if (!CurrentUser.isLogin()) {
                LoginLauncher.startLogin(this);
                return;
            }
            // The button is shown only after course is loaded, so a non-null course is passed
            // under the CourseVo key.
            startActivity(new Intent(this, OrderDetailActivity.class).putExtra("CourseVo", course));
        } else if (v.getId() == R.id.load_more_tv) {
            // Only the comment tab, index 2, can make this view visible, so tabs[2] already exists
            // when it is clicked.
            tabs[2].loadMoreComments();
        }
    }

    @Override
    public void onCommentCommitted() {
    }

    @Override
    public void onLoadSuccess() {
    }

    @Override
    public void onHasMore(boolean hasMore) {
        // Shown only while the comment tab is current and more comments remain; a report from any
        // other tab, or hasMore false, hides it.
        loadMoreView.setVisibility(currentTab == 2 && hasMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadFailed() {
        // A failed load from any tab shows the same network-error toast.
        ToastUtils.showToast(this, getString(R.string.net_error_tip));
    }
}
