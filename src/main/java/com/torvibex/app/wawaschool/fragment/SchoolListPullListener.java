/*
 * Handles the school-list reply that starts the fragment's setup. The base listener parses the
 * response into a ContactsSchoolListResult. On success, the school list is written into the
 * fragment's package-visible infoList. A non-empty list is then passed through two CommonUtils
 * helpers before updateView picks a school and class from it.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.pojo.ContactsSchoolListResult;

class SchoolListPullListener
        extends ContactsListFragment.DefaultPullToRefreshListener<ContactsSchoolListResult> {
    final TeacherHomeworkListTabFragment owner;

    SchoolListPullListener(TeacherHomeworkListTabFragment owner,
                           Class<ContactsSchoolListResult> dataClass) {
        // The base listener is an inner class of the fragment
        owner.super(dataClass);
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        // Replies that arrive after detachment are ignored, so infoList stays as it was.
        if (owner.getActivity() == null) {
            return;
        }

        super.onSuccess(result);

        ContactsSchoolListResult schoolListResult = getResult();
        if (schoolListResult != null && schoolListResult.isSuccess()) {
            ContactsSchoolListResult.ContactsSchoolListModel model = schoolListResult.getModel();
            if (model != null) {
                // This may store null. updateView then does nothing, because it checks infoList
                // before using it.
                owner.infoList = model.getSchoolList();

                if (owner.infoList != null && owner.infoList.size() > 0) {
                    CommonUtils.removeOnlineContacts(owner.infoList,true);
                    CommonUtils.removeSchoolsWithoutClasses(owner.infoList);
                }
                owner.updateView();
            }
        }
    }
}
