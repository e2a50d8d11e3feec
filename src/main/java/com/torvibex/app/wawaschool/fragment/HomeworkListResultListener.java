package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.pojo.HomeworkListResult;

/**
 * Handles a page of the completed-homework list and hands a successful result to the fragment;
 * a failed one shows the server's message.
 */
class HomeworkListResultListener
        extends ContactsListFragment.DefaultPullToRefreshDataListener<HomeworkListResult> {
    final CompletedHomeworkListTabFragment fragment;

    HomeworkListResultListener(CompletedHomeworkListTabFragment fragment, Class<HomeworkListResult> cls) {
        fragment.super(cls);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        if (fragment.getActivity() == null) {
            return;
        }
        super.onSuccess(result);
        HomeworkListResult listResult = getResult();
        if (listResult != null && listResult.isSuccess() && listResult.getModel() != null) {
            fragment.updateResourceListView(listResult);
        } else if (listResult != null) {
            TipsHelper.showToast(fragment.getActivity(), listResult.getErrorMessage());
        }
    }
}
