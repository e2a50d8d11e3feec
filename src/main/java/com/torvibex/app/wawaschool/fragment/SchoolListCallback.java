/*
 * Handles the school-list reply for StudyProgressFragment: after the base listener handles the
 * reply, a successful model's school list is stored on the fragment, filtered by CommonUtils when
 * not empty, and the fragment redraws through updateView.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.pojo.ContactsSchoolListResult;
import com.galtalin.lqbaselib.net.library.ModelResult;

class SchoolListCallback extends ContactsListFragment.DefaultPullToRefreshListener<ContactsSchoolListResult> {

    final StudyProgressFragment studyProgressFragment;

    SchoolListCallback(StudyProgressFragment studyProgressFragment,Class<ContactsSchoolListResult> contactsRequestResultClass) {
        // The qualified super call is needed because the base listener is an inner class of
        // ContactsListFragment and must be bound to an enclosing fragment instance.
        studyProgressFragment.super(contactsRequestResultClass);
        this.studyProgressFragment = studyProgressFragment;
    }

    @Override
    public void onSuccess(String result) {
        // A detached fragment has no activity, so the reply is dropped before any parsing or view
        // work.
        if (studyProgressFragment.getActivity() == null) {
            return;
        }
        super.onSuccess(result);
        ModelResult<ContactsSchoolListResult.ContactsSchoolListModel> moreResult =
                getResult();
        if (moreResult != null && moreResult.isSuccess()
                && moreResult.getModel() != null) {
            studyProgressFragment.infoList = moreResult.getModel().getSchoolList();
            if (studyProgressFragment.infoList != null && studyProgressFragment.infoList.size() > 0) {
                CommonUtils.removeOnlineContacts(studyProgressFragment.infoList, true);
            }
            studyProgressFragment.updateView();
        }
    }
}
