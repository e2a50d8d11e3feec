/*
 * Keeps all pulling, refreshing and loading in the parent class and only adapts its listeners.
 * Each setter wraps the caller's listener in a lambda registered with the parent, so the callback
 * receives this subclass instead of the parent type.
 */
package com.galtalin.intleducation.base.widgets.PullRefreshView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载更多的容器。拉动、刷新与加载的逻辑都在
 * com.torvibex.app.wawaschool.views.PullToRefreshView；本类只保留本模块调用者使用的监听接口，
 * 回调时传回本类。
 */
public class PullToRefreshView extends com.torvibex.app.wawaschool.views.PullToRefreshView {

    public PullToRefreshView(Context context) {
        super(context);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderRefreshListener(final OnHeaderRefreshListener listener) {
        // The lambda ignores the view passed by the parent and hands back this instance.
        super.setOnHeaderRefreshListener(view -> listener.onHeaderRefresh(this));
    }

    public void setOnFooterRefreshListener(final OnFooterRefreshListener listener) {
        super.setOnFooterRefreshListener(view -> listener.onFooterRefresh(this));
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
