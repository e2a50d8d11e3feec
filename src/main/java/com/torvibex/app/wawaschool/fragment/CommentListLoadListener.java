/*
 * Handles the reply to SchoolAdvisoryCommentListFragment's comment-list request: when the fragment
 * is still attached and the result is successful with a model, the result goes to updateViews.
 * Unlike the preview listener, a failed result leaves the views as they are.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.pojo.SchoolAdvisoryCommentListResult;

class CommentListLoadListener extends
        BaseFragment.DefaultListener<SchoolAdvisoryCommentListResult> {
    final SchoolAdvisoryCommentListFragment fragment;

    CommentListLoadListener(SchoolAdvisoryCommentListFragment fragment, Class cls) {
        // The qualified super call makes the fragment the enclosing instance of the inner
        // DefaultListener.
        fragment.super(cls);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String responseString) {
        if (fragment.getActivity() == null) {
            return;
        }

        super.onSuccess(responseString);
        SchoolAdvisoryCommentListResult result = this.getResult();
        if (result != null && result.isSuccess() && result.getModel() != null) {
            fragment.updateViews(result);
        }
    }
}
