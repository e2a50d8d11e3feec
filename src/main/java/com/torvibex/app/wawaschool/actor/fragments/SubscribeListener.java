package com.torvibex.app.wawaschool.actor.fragments;

import android.view.View;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.galtalin.lqbaselib.net.library.DataModelResult;

/**
 * Handles the follow request result. An empty or unsuccessful result shows a failure toast. On
 * success, pageUserInfo is marked subscribed and the follow button is hidden, matching what
 * UserInfoListener shows on reload.
 */
class SubscribeListener extends BaseFragment.DefaultDataListener<DataModelResult> {
    final KidsBaseDetailFragment fragment;

    SubscribeListener(KidsBaseDetailFragment fragment,
                      Class<DataModelResult> tClass) {
        fragment.super(tClass);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String response) {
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
}
