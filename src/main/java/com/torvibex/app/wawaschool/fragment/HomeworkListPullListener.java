/*
 * Handles the homework-list reply for TeacherHomeworkListTabFragment: the base listener parses the
 * response into a HomeworkListResult, and a successful result with a model goes to the fragment's
 * updateResourceListView.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.pojo.HomeworkListResult;

class HomeworkListPullListener
        extends ContactsListFragment.DefaultPullToRefreshDataListener<HomeworkListResult> {
    final TeacherHomeworkListTabFragment owner;

    HomeworkListPullListener(TeacherHomeworkListTabFragment owner,
                             Class<HomeworkListResult> dataClass) {
        // The base listener is an inner class of the fragment
        owner.super(dataClass);
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        // A reply that arrives after the fragment has left its activity is dropped before parsing,
        // so no view is touched.
        if (owner.getActivity() == null) {
            return;
        }

        super.onSuccess(result);
        if (getResult() != null && getResult().isSuccess()) {
            HomeworkListResult listResult = getResult();
            if (listResult.getModel() != null) {
                owner.updateResourceListView(getResult());
            }
        }
    }

}
