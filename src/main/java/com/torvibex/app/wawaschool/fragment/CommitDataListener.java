/*
 * Receives the commit-object response for GuidanceTaskDetailFragment: it closes the fragment's
 * loading dialog when the request finishes and hands a successful result that has a model to the
 * fragment's updateViews.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;

import com.torvibex.app.wawaschool.pojo.HomeworkCommitObjectResult;

/**
 * 数据请求
 */
class CommitDataListener
        extends ContactsListFragment.DefaultPullToRefreshDataListener<HomeworkCommitObjectResult> {

    final GuidanceTaskDetailFragment fragment;

    CommitDataListener(GuidanceTaskDetailFragment fragment,
                       Class<HomeworkCommitObjectResult> clazz) {
        // The base listener is an inner class of ContactsListFragment, so the fragment is supplied
        // as its enclosing instance.
        fragment.super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(String responseInfo) {
        Activity activity = fragment.getActivity();
        // Without an activity the fragment is detached, so the response is dropped before the base
        // handler runs.
        if (activity == null) {
            return;
        }
        super.onSuccess(responseInfo);
        if (getResult() != null && getResult().isSuccess() && getResult().getModel() != null) {
            fragment.updateViews(getResult());
        }
    }

}
