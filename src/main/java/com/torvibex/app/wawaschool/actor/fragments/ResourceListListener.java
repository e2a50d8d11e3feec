package com.torvibex.app.wawaschool.actor.fragments;

import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoListResult;

/**
 * Feeds resource pages to a class page (ClassPageFragment) or a school page (SchoolPageFragment).
 * For the class page, onFinish marks the first load done even when the request failed. Successful
 * pages with a model go to updateResourceListView, which ignores pages other than the one being
 * fetched.
 */
class ResourceListListener extends ContactsListFragment.DefaultPullToRefreshDataListener<NewResourceInfoListResult> {
    final ClassPageFragment outer;
    final SchoolPageFragment schoolPageFragment;

    ResourceListListener(ClassPageFragment outer, Class clazz) {
        outer.super(clazz);
        this.outer = outer;
        this.schoolPageFragment = null;
    }

    ResourceListListener(SchoolPageFragment schoolPageFragment, Class<NewResourceInfoListResult> newResourceInfoListResultClass) {
        schoolPageFragment.super(newResourceInfoListResultClass);
        this.schoolPageFragment = schoolPageFragment;
        this.outer = null;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (outer != null) {
            outer.dataLoaded = true;
        }
    }

    @Override
    public void onSuccess(String result) {
        if (schoolPageFragment != null) {
            onSchoolPageSuccess(result);
            return;
        }
        // Returns before base handling if the fragment has detached.
        if (outer.getActivity() == null) {
            return;
        }
        super.onSuccess(result);
        if (getResult() != null && getResult().isSuccess() && getResult().getModel() != null) {
            outer.updateResourceListView(getResult());
        }
    }

    private void onSchoolPageSuccess(String response) {
        // Returning before super.onSuccess skips all base handling once the fragment has
        // detached.
        if (schoolPageFragment.getActivity() == null) {
            return;
        }
        super.onSuccess(response);
        if (getResult() != null && getResult().isSuccess()) {
            if (getResult().getModel() == null) {
                return;
            }
            schoolPageFragment.updateResourceListView(getResult());
        }
    }
}
