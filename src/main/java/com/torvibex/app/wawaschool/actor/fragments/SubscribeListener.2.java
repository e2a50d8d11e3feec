package com.torvibex.app.wawaschool.actor.fragments;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.galtalin.lqbaselib.net.library.ModelResult;
import com.galtalin.zbarlib.R;

/**
 * After a successful request, stores the new state locally so the next menu offers the opposite
 * action without reloading school info.
 */
class SubscribeListener extends BaseFragment.DefaultListener<ModelResult> {
    final SchoolPageFragment schoolPageFragment;

    SubscribeListener(SchoolPageFragment schoolPageFragment, Class<ModelResult> modelResultClass) {
        schoolPageFragment.super(modelResultClass);
        this.schoolPageFragment = schoolPageFragment;
    }

    @Override
    public void onSuccess(String response) {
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
