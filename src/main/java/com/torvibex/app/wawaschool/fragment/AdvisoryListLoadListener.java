/*
 * Handles the reply to SchoolAdvisoryFragment's comment-list request: when the fragment is still
 * attached, the base listener parses the response, a successful result with a model goes to
 * updateViews, and anything else hides the fragment's comment area.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.SchoolAdvisoryCommentListResult;

class AdvisoryListLoadListener extends
        BaseFragment.DefaultListener<SchoolAdvisoryCommentListResult> {
    final SchoolAdvisoryFragment fragment;

    AdvisoryListLoadListener(SchoolAdvisoryFragment fragment, Class cls) {
        // DefaultListener is an inner class of BaseFragment, so the qualified super call makes the
        // given fragment its enclosing instance.
        fragment.super(cls);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String responseString) {
        // A detached fragment has no activity, and the view updates below would act on it, so the
        // response is ignored.
        if (fragment.getActivity() == null) {
            return;
        }

        super.onSuccess(responseString);
        SchoolAdvisoryCommentListResult result = this.getResult();
        if (result != null && result.isSuccess() && result.getModel() != null) {
            fragment.updateViews(result);
        }
        else {
            if (fragment.msgLayout != null) {
                fragment.msgLayout.setVisibility(View.GONE);
            }
        }
    }
}
