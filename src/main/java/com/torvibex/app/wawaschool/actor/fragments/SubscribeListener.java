package com.torvibex.app.wawaschool.actor.fragments;

import android.view.View;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.galtalin.lqbaselib.net.library.DataModelResult;
import com.galtalin.lqbaselib.net.library.DataResult;
import com.galtalin.lqbaselib.net.library.ModelResult;

/**
 * Handles a follow request result, for a member's page (KidsBaseDetailFragment) or a school's page
 * (SchoolPageFragment).
 *
 * Member page: an empty or unsuccessful result shows a failure toast. On success, pageUserInfo is
 * marked subscribed and the follow button is hidden, matching what UserInfoListener shows on
 * reload.
 *
 * School page: after a successful request, stores the new state locally so the next menu offers
 * the opposite action without reloading school info.
 */
class SubscribeListener extends BaseFragment.DefaultListener<DataResult> {
    final KidsBaseDetailFragment fragment;
    final SchoolPageFragment schoolPageFragment;

    SubscribeListener(KidsBaseDetailFragment fragment,
                      Class<DataModelResult> tClass) {
        fragment.super(tClass);
        this.fragment = fragment;
        this.schoolPageFragment = null;
    }

    SubscribeListener(SchoolPageFragment schoolPageFragment, Class<ModelResult> modelResultClass) {
        schoolPageFragment.super(modelResultClass);
        this.schoolPageFragment = schoolPageFragment;
        this.fragment = null;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String response) {
        if (schoolPageFragment != null) {
            onSchoolSuccess(response);
            return;
        }
        if (fragment.getActivity()==null)return;
        super.onSuccess(response);
        if (getResult() == null || !getResult().isSuccess()) {
            TipsHelper.showToast(fragment.getActivity(), R.string.create_failed);
        } else {
            TipsHelper.showToast(fragment.getActivity(), R.string.attention_success);
            fragment.pageUserInfo.setSubscribed(true);
            fragment.followView.setVisibility(View.GONE);
        }
    }

    private void onSchoolSuccess(String response) {
        if (schoolPageFragment.getActivity() == null) {
            return;
        }
        super.onSuccess(response);
        // The target is the Boolean set in subscribeSchool: true means subscribe.
        boolean isSubscribe = (Boolean)getTarget();
        if (getResult() != null && getResult().isSuccess()) {
            SchoolPageFragment.hasSubscriptionChanged = true;
            if (isSubscribe) {
                TipsHelper.showToast(schoolPageFragment.getActivity(), R.string.tip_subscribe_school_success);
                // 1 and 0 match toggleSubscription's mapping: state 1 unsubscribes and state 0
                // subscribes.
                schoolPageFragment.schoolInfo.setState(1);
            } else {
                TipsHelper.showToast(schoolPageFragment.getActivity(), R.string.tip_unsubscribe_school_success);
                schoolPageFragment.schoolInfo.setState(0);
            }
        }
    }
}
