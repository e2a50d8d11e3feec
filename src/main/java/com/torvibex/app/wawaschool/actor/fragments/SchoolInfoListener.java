/*
 * Handles the school-info response for a SchoolPageFragment by storing a successful model in its
 * schoolInfo field and redrawing the school views, and marks the fragment as loaded once the
 * request finishes.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.pojo.SchoolInfoResult;

class SchoolInfoListener extends BaseFragment.DefaultListener<SchoolInfoResult> {
    final SchoolPageFragment schoolPageFragment;

    SchoolInfoListener(SchoolPageFragment schoolPageFragment, Class<SchoolInfoResult> schoolInfoResultClass) {
        schoolPageFragment.super(schoolInfoResultClass);
        this.schoolPageFragment = schoolPageFragment;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        schoolPageFragment.isLoaded = true;
    }

    @Override
    public void onSuccess(String response) {
        // Returns before parsing when the fragment is no longer attached, because refreshing the
        // views needs a host activity.
        if (schoolPageFragment.getActivity() == null) {
            return;
        }
        super.onSuccess(response);
        if (getResult() != null && getResult().isSuccess()) {
            schoolPageFragment.schoolInfo = getResult().getModel();
            schoolPageFragment.refreshSchoolViews();
        }
    }
}
