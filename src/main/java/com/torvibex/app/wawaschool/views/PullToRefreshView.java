/*
 * Vertical container that adds a pull-down header and a pull-up footer around one content child
 * and moves both by changing only the header's top margin. At rest the margin is minus the header
 * height, hiding the header; pulling down raises it toward zero to show the header, and pulling up
 * lowers it by up to the footer height to slide the footer into view. isRefreshViewScroll first
 * decides whether the content is at its edge, then onTouchEvent scales finger movement into the
 * margin and, on release, starts a refresh or snaps back. Callers end a refresh with
 * onHeaderRefreshComplete, onFooterRefreshComplete or hideRefresh.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;

/**
 * 下拉刷新、上拉加载更多的容器。布局里放一个内容子视图（列表、表格或 ScrollView），
 * 头部与尾部由本类添加。内容到顶时下拉显示头部，到底时上拉显示尾部，松手超过其高度即触发监听。
 */
public class PullToRefreshView extends LinearLayout {

    /** getPullState 的值：上拉（尾部）。 */
    public static final int PULL_UP_STATE = 0;
    /** getPullState 的值：下拉（头部）。 */
    public static final int PULL_DOWN_STATE = 1;

    /**
     * Header and footer states, kept apart from the pull directions 0 and 1: PULL_TO_REFRESH means
     * not far enough yet, RELEASE_TO_REFRESH means letting go will trigger, REFRESHING means
     * waiting for a completion call.
     */
    private static final int PULL_TO_REFRESH = 2;
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;

    private View headerView;
    private View footerView;
    private TextView headerTextView;
    private TextView headerUpdateTextView;
    private View headerProgress;
    private TextView footerTextView;
    private View footerProgress;
    private AdapterView<?> adapterView;
    private ScrollView scrollView;
    /**
     * Natural heights measured once at creation; every margin threshold is built from them.
     */
    private int headerViewHeight;
    private int footerViewHeight;
    /**
     * Raw screen Y of the last point a delta was measured from.
     */
    private int lastMotionY;
    /**
     * Stays -1 until a gesture's direction is decided; it is reset on each down but not on
     * release, so it still shows the last direction while a listener runs.
     */
    private int pullState = -1;
    private int headerState = PULL_TO_REFRESH;
    private int footerState = PULL_TO_REFRESH;
    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;
    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterRefreshListener onFooterRefreshListener;

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.pull_to_refresh_header, this, false);
        headerTextView = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        headerUpdateTextView = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
        headerProgress = headerView.findViewById(R.id.pull_to_refresh_progress);
        // measure(0, 0) passes an unspecified spec, giving the header's natural height before any
        // layout pass.
        headerView.measure(0, 0);
        headerViewHeight = headerView.getMeasuredHeight();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerViewHeight);
        // 头部初始藏在上方
        params.topMargin = -headerViewHeight;
        // Added at index 0 in the constructor, before any children from XML are inflated, so it
        // sits above them.
        addView(headerView, 0, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only when the view is inflated from XML; a view built in code has
        // no footer, which canLoadMore and onFooterRefreshComplete allow for.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.pull_to_refresh_footer, this, false);
        footerTextView = (TextView) footerView.findViewById(R.id.pull_to_load_text);
        footerProgress = footerView.findViewById(R.id.pull_to_load_progress);
        footerView.measure(0, 0);
        footerViewHeight = footerView.getMeasuredHeight();
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerViewHeight));
        // 头部之后的第一个列表或 ScrollView 即内容视图
        for (int i = 1; i < getChildCount() - 1; i++) {
            // Starting at 1 and stopping before the last child skips the header and the footer
            // just added; with neither kind of content present, both fields stay null and no pull
            // is ever detected.
            View child = getChildAt(i);
            if (child instanceof AdapterView) {
                adapterView = (AdapterView<?>) child;
                break;
            } else if (child instanceof ScrollView) {
                scrollView = (ScrollView) child;
                break;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int) e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = y;
                pullState = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Takes over the gesture once the content is at an edge; lastMotionY is not
                // advanced here, so the delta keeps growing from the down point until a check
                // passes.
                if (isRefreshViewScroll(y - lastMotionY)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = y;
                pullState = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastMotionY;
                // 内容没有接住按下事件时，方向在这里判断
                if (pullState == -1 && !isRefreshViewScroll(deltaY)) {
                    break;
                }
                if (pullState == PULL_DOWN_STATE) {
                    headerPrepareToRefresh(deltaY);
                } else if (pullState == PULL_UP_STATE) {
                    footerPrepareToRefresh(deltaY);
                }
                // lastMotionY advances only once a direction is known, so each later move applies
                // just the distance since the previous one.
                lastMotionY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int topMargin = getHeaderTopMargin();
                if (pullState == PULL_DOWN_STATE) {
                    // Pulled down: a fully shown header (margin 0 or more) starts a refresh,
                    // anything less snaps it back into hiding.
                    if (topMargin >= 0) {
                        headerRefreshing(true);
                    } else {
                        setHeaderTopMargin(-headerViewHeight);
                    }
                } else if (pullState == PULL_UP_STATE) {
                    // Pulled up: the margin must reach minus header plus footer height, e.g. -110
                    // for a 60 px header and a 50 px footer, before loading starts.
                    if (Math.abs(topMargin) >= headerViewHeight + footerViewHeight) {
                        footerRefreshing();
                    } else {
                        setHeaderTopMargin(-headerViewHeight);
                    }
                }
                break;
            default:
                break;
        }
        // Always consumes, so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * 判断这次滑动是否由本容器处理，并记下方向到 pullState。
     */
    private boolean isRefreshViewScroll(int deltaY) {
        // No new pull starts while either side is refreshing, and moves under 5 px are ignored.
        if (headerState == REFRESHING || footerState == REFRESHING || Math.abs(deltaY) < 5) {
            return false;
        }
        if (adapterView != null) {
            if (deltaY > 0 && refreshEnable) {
                View child = adapterView.getChildAt(0);
                // A pull-down counts when the list is empty or its first item sits at the top
                // edge, at or below the top padding.
                if (child == null || (adapterView.getFirstVisiblePosition() == 0
                        && child.getTop() >= adapterView.getPaddingTop())) {
                    pullState = PULL_DOWN_STATE;
                    return true;
                }
            } else if (deltaY < 0 && canLoadMore()) {
                View last = adapterView.getChildAt(adapterView.getChildCount() - 1);
                // A pull-up needs the final adapter item visible with its bottom inside the list;
                // an empty list has no last child and never qualifies.
                if (last != null && last.getBottom() <= adapterView.getHeight()
                        && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
                    pullState = PULL_UP_STATE;
                    return true;
                }
            }
        } else if (scrollView != null) {
            View child = scrollView.getChildAt(0);
            if (deltaY > 0 && refreshEnable && scrollView.getScrollY() == 0) {
                pullState = PULL_DOWN_STATE;
                return true;
            } else if (deltaY < 0 && canLoadMore() && child != null
                    && child.getMeasuredHeight() <= scrollView.getHeight() + scrollView.getScrollY()) {
                // The bottom is reached when the content height fits within the scrolled window: a
                // 2000 px child, an 800 px view and scrollY of 1200 give 2000 <= 2000.
                pullState = PULL_UP_STATE;
                return true;
            }
        }
        return false;
    }

    private void headerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        // Text and state change only when the margin crosses zero, not on every move.
        if (newTopMargin >= 0 && headerState != RELEASE_TO_REFRESH) {
            headerTextView.setText(R.string.ptr_release_to_refresh);
            headerState = RELEASE_TO_REFRESH;
        } else if (newTopMargin < 0 && headerState != PULL_TO_REFRESH) {
            headerTextView.setText(R.string.ptr_pull_to_refresh);
            headerState = PULL_TO_REFRESH;
        }
    }

    private void footerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        // Same pattern for the footer, with the threshold at minus header plus footer height.
        if (Math.abs(newTopMargin) >= headerViewHeight + footerViewHeight
                && footerState != RELEASE_TO_REFRESH) {
            footerTextView.setText(R.string.ptr_release_to_load);
            footerState = RELEASE_TO_REFRESH;
        } else if (Math.abs(newTopMargin) < headerViewHeight + footerViewHeight
                && footerState != PULL_TO_REFRESH) {
            footerTextView.setText(R.string.ptr_pull_to_load);
            footerState = PULL_TO_REFRESH;
        }
    }

    /** 手指移动的距离按 0.3 折算到头部的上边距，下拉时不超过头部高度的两倍。 */
    private int changingHeaderViewTopMargin(int deltaY) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        // A 100 px finger move changes the margin by 30 px, so with a 60 px header starting at -60
        // it takes 200 px of travel to reach 0.
        float newTopMargin = params.topMargin + deltaY * 0.3f;
        // An upward pull sitting at its rest margin ignores downward movement, so it cannot start
        // revealing the header.
        if (deltaY > 0 && pullState == PULL_UP_STATE && Math.abs(params.topMargin) <= headerViewHeight) {
            return params.topMargin;
        }
        // A downward pull at or below minus the header height ignores further upward movement, so
        // it cannot drag the content up.
        if (deltaY < 0 && pullState == PULL_DOWN_STATE && Math.abs(params.topMargin) >= headerViewHeight) {
            return params.topMargin;
        }
        if (pullState == PULL_DOWN_STATE) {
            // The cap is twice the header height, 120 px for a 60 px header.
            newTopMargin = Math.min(newTopMargin, headerViewHeight * 2);
        }
        // The int cast truncates toward zero, so -110.1 becomes -110.
        params.topMargin = (int) newTopMargin;
        headerView.setLayoutParams(params);
        return params.topMargin;
    }

    private void headerRefreshing(boolean notify) {
        headerState = REFRESHING;
        // Margin 0 shows exactly the whole header while it refreshes.
        setHeaderTopMargin(0);
        headerProgress.setVisibility(View.VISIBLE);
        headerTextView.setText(R.string.ptr_refreshing);
        if (notify && onHeaderRefreshListener != null) {
            onHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        footerState = REFRESHING;
        // This margin shifts the content up by the footer height, leaving the footer fully visible
        // below it.
        setHeaderTopMargin(-(headerViewHeight + footerViewHeight));
        footerProgress.setVisibility(View.VISIBLE);
        footerTextView.setText(R.string.ptr_loading);
        if (onFooterRefreshListener != null) {
            onFooterRefreshListener.onFooterRefresh(this);
        }
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
        invalidate();
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) headerView.getLayoutParams()).topMargin;
    }

    /** 收起头部，恢复“下拉刷新”。 */
    public void onHeaderRefreshComplete() {
        // The same rest margin is used by every snap-back in onTouchEvent.
        setHeaderTopMargin(-headerViewHeight);
        headerProgress.setVisibility(View.GONE);
        headerTextView.setText(R.string.ptr_pull_to_refresh);
        headerState = PULL_TO_REFRESH;
    }

    /** 收起头部并更新“最后更新”文字。 */
    public void onHeaderRefreshComplete(CharSequence lastUpdated) {
        setLastUpdated(lastUpdated);
        onHeaderRefreshComplete();
    }

    /** 收起尾部，恢复“上拉加载更多”。 */
    public void onFooterRefreshComplete() {
        // The footer is hidden again by restoring the header's rest margin; the null check covers
        // a view built in code, which has no footer.
        setHeaderTopMargin(-headerViewHeight);
        if (footerProgress != null) {
            footerProgress.setVisibility(View.GONE);
            footerTextView.setText(R.string.ptr_pull_to_load);
        }
        footerState = PULL_TO_REFRESH;
    }

    public void setLastUpdated(CharSequence lastUpdated) {
        // A null value hides the line instead of showing empty text.
        if (lastUpdated != null) {
            headerUpdateTextView.setVisibility(View.VISIBLE);
            headerUpdateTextView.setText(lastUpdated);
        } else {
            headerUpdateTextView.setVisibility(View.GONE);
        }
    }

    /** 由代码发起加载时展开头部，不回调监听。 */
    public void showRefresh() {
        // Does nothing while pull-down refresh is disabled.
        if (refreshEnable) {
            headerRefreshing(false);
        }
    }

    /** 加载结束时收起头部和尾部。 */
    public void hideRefresh() {
        // Each side is reset only if it is refreshing, so calling this when idle changes nothing.
        if (headerState == REFRESHING) {
            onHeaderRefreshComplete();
        }
        if (footerState == REFRESHING) {
            onFooterRefreshComplete();
        }
    }

    /** 0 为上拉，1 为下拉，尚未滑动为 -1。 */
    public int getPullState() {
        return pullState;
    }

    public void setRefreshEnable(boolean enable) {
        // When false, isRefreshViewScroll never reports a pull-down and showRefresh does nothing.
        refreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        // When false, canLoadMore blocks pull-up detection, so the footer stays out of view.
        loadMoreEnable = enable;
    }

    /** 隐藏尾部，此后不能上拉加载。 */
    public void hideFootView() {
        if (footerView != null) {
            // GONE also removes its space from the layout, and canLoadMore then refuses any
            // pull-up.
            footerView.setVisibility(View.GONE);
        }
    }

    /** 上拉加载未被关闭，尾部也没有隐藏。 */
    private boolean canLoadMore() {
        return loadMoreEnable && footerView != null && footerView.getVisibility() == View.VISIBLE;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        onHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        onFooterRefreshListener = listener;
    }
}
