package com.galtalin.intleducation.base.widgets.PullRefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galtalin.intleducation.R;

/**
 * 下拉刷新、上拉加载更多的容器。子视图（AdapterView 或 ScrollView）放在中间，
 * 顶部加头部、底部加尾部；拉动时改变头部的 topMargin，把头部或尾部露出来。
 */
public class PullToRefreshView extends LinearLayout {

    private static final int PULL_TO_REFRESH = 2;
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;
    private static final int PULL_UP_STATE = 0;
    private static final int PULL_DOWN_STATE = 1;

    private View headerView;
    private View footerView;
    private ImageView headerImage;
    private ImageView footerImage;
    private ProgressBar headerProgress;
    private ProgressBar footerProgress;
    private TextView headerText;
    private TextView footerText;
    private TextView updatedText;
    private int headerHeight;
    private int footerHeight;

    private AdapterView<?> adapterView;
    private ScrollView scrollView;

    private int lastMotionY;
    private int pullState;
    private int headerState = PULL_TO_REFRESH;
    private int footerState = PULL_TO_REFRESH;
    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;
    private final int touchSlop;

    private OnHeaderRefreshListener headerRefreshListener;
    private OnFooterRefreshListener footerRefreshListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOrientation(VERTICAL);
        headerView = inflate(context, R.layout.include_custom_refreshheader, null);
        headerImage = (ImageView) headerView.findViewById(R.id.id_refreshimage_customview_iv);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.id_refreshprogress_customview_pbar);
        headerText = (TextView) headerView.findViewById(R.id.id_refreshtext_customview_tv);
        updatedText = (TextView) headerView.findViewById(R.id.id_refreshupdatedtime_customview_tv);
        headerHeight = measureHeight(headerView);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        params.topMargin = -headerHeight;
        addView(headerView, 0, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        footerView = inflate(getContext(), R.layout.include_custom_refreshfooter, null);
        footerImage = (ImageView) footerView.findViewById(R.id.id_loadimage_customview_iv);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.id_loadprogress_customview_pbar);
        footerText = (TextView) footerView.findViewById(R.id.id_loadtext_customview_tv);
        footerHeight = measureHeight(footerView);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AdapterView) {
                adapterView = (AdapterView<?>) child;
            } else if (child instanceof ScrollView) {
                scrollView = (ScrollView) child;
            }
        }
        // 没有可滚动的内容时无法上拉，不显示尾部
        if (adapterView == null && scrollView == null) {
            footerView.setVisibility(GONE);
        }
    }

    private static int measureHeight(View view) {
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int) e.getRawY();
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            lastMotionY = y;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            return isRefreshViewScroll(y - lastMotionY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int y = (int) e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastMotionY;
                if (pullState == PULL_DOWN_STATE) {
                    headerPrepareToRefresh(deltaY);
                } else if (pullState == PULL_UP_STATE) {
                    footerPrepareToRefresh(deltaY);
                }
                lastMotionY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int topMargin = getHeaderTopMargin();
                if (pullState == PULL_DOWN_STATE) {
                    if (topMargin >= 0) {
                        headerRefreshing();
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                } else if (pullState == PULL_UP_STATE) {
                    if (Math.abs(topMargin) >= headerHeight + footerHeight) {
                        footerRefreshing();
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** 是否由本控件处理这次拉动：内容已在顶端下拉，或已在底端上拉 */
    private boolean isRefreshViewScroll(int deltaY) {
        if (headerState == REFRESHING || footerState == REFRESHING || Math.abs(deltaY) < touchSlop) {
            return false;
        }
        if (deltaY > 0 && refreshEnable && isContentAtTop()) {
            pullState = PULL_DOWN_STATE;
            return true;
        }
        if (deltaY < 0 && loadMoreEnable && footerView != null && footerView.getVisibility() == VISIBLE
                && isContentAtBottom()) {
            pullState = PULL_UP_STATE;
            return true;
        }
        return false;
    }

    private boolean isContentAtTop() {
        if (adapterView != null) {
            View first = adapterView.getChildAt(0);
            return first == null || (adapterView.getFirstVisiblePosition() == 0
                    && first.getTop() >= adapterView.getPaddingTop());
        }
        return scrollView == null || scrollView.getScrollY() == 0;
    }

    private boolean isContentAtBottom() {
        if (adapterView != null) {
            View last = adapterView.getChildAt(adapterView.getChildCount() - 1);
            return last != null && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
                    && last.getBottom() <= adapterView.getHeight() - adapterView.getPaddingBottom();
        }
        if (scrollView != null) {
            View child = scrollView.getChildAt(0);
            return child == null || child.getMeasuredHeight() <= scrollView.getHeight() + scrollView.getScrollY();
        }
        return false;
    }

    private void headerPrepareToRefresh(int deltaY) {
        int newTop = changeHeaderTopMargin(deltaY);
        if (newTop >= 0 && headerState != RELEASE_TO_REFRESH) {
            headerText.setText(R.string.intl_release_to_refresh);
            headerImage.setImageResource(R.drawable.arrow_up);
            headerState = RELEASE_TO_REFRESH;
        } else if (newTop < 0 && headerState != PULL_TO_REFRESH) {
            headerText.setText(R.string.intl_pull_to_refresh);
            headerImage.setImageResource(R.drawable.arrow_down);
            headerState = PULL_TO_REFRESH;
        }
    }

    private void footerPrepareToRefresh(int deltaY) {
        int newTop = changeHeaderTopMargin(deltaY);
        boolean release = Math.abs(newTop) >= headerHeight + footerHeight;
        if (release && footerState != RELEASE_TO_REFRESH) {
            footerText.setText(R.string.intl_release_to_load);
            footerImage.setImageResource(R.drawable.arrow_down);
            footerState = RELEASE_TO_REFRESH;
        } else if (!release && footerState != PULL_TO_REFRESH) {
            footerText.setText(R.string.intl_pull_to_load);
            footerImage.setImageResource(R.drawable.arrow_up);
            footerState = PULL_TO_REFRESH;
        }
    }

    /** 按拉动距离的 0.3 倍移动头部，返回新的 topMargin */
    private int changeHeaderTopMargin(int deltaY) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        float newTop = params.topMargin + deltaY * 0.3f;
        // 上拉过程中往回拉、下拉过程中往回推，都不越过初始位置
        if (deltaY > 0 && pullState == PULL_UP_STATE && Math.abs(params.topMargin) <= headerHeight) {
            return params.topMargin;
        }
        if (deltaY < 0 && pullState == PULL_DOWN_STATE && Math.abs(params.topMargin) >= headerHeight) {
            return params.topMargin;
        }
        setHeaderTopMargin((int) newTop);
        return params.topMargin;
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) headerView.getLayoutParams()).topMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
        invalidate();
    }

    /** 显示头部的刷新状态，并通知刷新 */
    private void headerRefreshing() {
        showRefresh();
        if (headerRefreshListener != null) {
            headerRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        footerState = REFRESHING;
        setHeaderTopMargin(-(headerHeight + footerHeight));
        footerImage.setVisibility(GONE);
        footerProgress.setVisibility(VISIBLE);
        footerText.setText(R.string.intl_loading_more);
        if (footerRefreshListener != null) {
            footerRefreshListener.onFooterRefresh(this);
        }
    }

    /** 只显示头部的刷新状态，不通知监听（由调用方自己发起加载） */
    public void showRefresh() {
        headerState = REFRESHING;
        setHeaderTopMargin(0);
        headerImage.setVisibility(GONE);
        headerProgress.setVisibility(VISIBLE);
        headerText.setText(R.string.intl_refreshing);
    }

    public void onHeaderRefreshComplete() {
        setHeaderTopMargin(-headerHeight);
        headerImage.setVisibility(VISIBLE);
        headerImage.setImageResource(R.drawable.arrow_down);
        headerProgress.setVisibility(GONE);
        headerText.setText(R.string.intl_pull_to_refresh);
        headerState = PULL_TO_REFRESH;
    }

    public void onFooterRefreshComplete() {
        setHeaderTopMargin(-headerHeight);
        if (footerView != null) {
            footerImage.setVisibility(VISIBLE);
            footerImage.setImageResource(R.drawable.arrow_up);
            footerProgress.setVisibility(GONE);
            footerText.setText(R.string.intl_pull_to_load);
        }
        footerState = PULL_TO_REFRESH;
    }

    /** 在头部显示“最近更新”时间 */
    public void setLastUpdated(CharSequence lastUpdated) {
        if (lastUpdated != null) {
            updatedText.setVisibility(VISIBLE);
            updatedText.setText(getContext().getString(R.string.intl_last_updated, lastUpdated));
        } else {
            updatedText.setVisibility(GONE);
        }
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void hideFootView() {
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerRefreshListener = listener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
