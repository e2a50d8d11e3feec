/*
 * Handles the response to the finish-status request and passes a successful result to the
 * fragment. The fragment is updated only while it is still attached to an activity and the result
 * reports success with a non-null model.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.pojo.HomeworkFinishStatusObjectResult;

class HomeworkFinishStatusResultListener
        extends ContactsListFragment.DefaultPullToRefreshDataListener<HomeworkFinishStatusObjectResult> {
    final HomeworkFinishStatusFragment homeworkFragment;

    HomeworkFinishStatusResultListener(HomeworkFinishStatusFragment homeworkFragment,
            Class<HomeworkFinishStatusObjectResult> cls) {
        // The base listener is an inner class of ContactsListFragment, so this qualified super
        // call makes the fragment its enclosing instance.
        homeworkFragment.super(cls);
        this.homeworkFragment = homeworkFragment;
    }

    @Override
    public void onSuccess(String result) {
        // A detached fragment has no activity, so the response is dropped before any views are
        // touched.
        if (homeworkFragment.getActivity() == null) {
            return;
        }
        super.onSuccess(result);

        // getResult() is read only after the base onSuccess has run.
        if (getResult() != null && getResult().isSuccess()) {
            HomeworkFinishStatusObjectResult statusResult = getResult();
            if (statusResult.getModel() != null) {
                homeworkFragment.updateViews(getResult());
            }
        }
    }
}
