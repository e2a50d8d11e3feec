/*
 * Callbacks a course-detail page uses to tell its host about a committed comment, a finished or
 * failed load, and whether more comments remain.
 */
package com.galtalin.intleducation.common.listener;

/**
 * 课程详情各页（简介、课程点、评论）的加载监听
 */
public interface ActionListener {
    /**
     * 评论已提交
     */
    void onCommentCommitted();

    /**
     * 请求已返回
     */
    void onLoadSuccess();

    /**
     * @param hasMore 评论是否还有下一页
     */
    void onHasMore(boolean hasMore);

    void onLoadFailed();
}
