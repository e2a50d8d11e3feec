/*
 * Base for list adapters whose row id is just the row position, e.g. row 5 has id 5, so ids follow
 * positions, not items; subclasses supply count, items and views.
 */
package com.galtalin.intleducation.base.ui;

import android.widget.BaseAdapter;

/**
 * 课程模块列表适配器的基类
 */
public abstract class InputHelperAdapter extends BaseAdapter {

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 适配器内的操作（点赞、回复、处理请求等）完成后通知宿主刷新
     */
    public interface Callback2 {
        void onFinished();
    }
}
