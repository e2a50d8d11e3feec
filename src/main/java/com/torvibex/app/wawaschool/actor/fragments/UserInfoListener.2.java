package com.torvibex.app.wawaschool.actor.fragments;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pojo.UserInfoResult;

class UserInfoListener extends BaseFragment.DefaultListener<UserInfoResult> {

    final KidsBaseDetailHomePageFragment owner;

    UserInfoListener(KidsBaseDetailHomePageFragment fragment, Class<UserInfoResult> clazz) {
        // DefaultListener is an inner class of BaseFragment, so its constructor needs an enclosing
        // instance; the fragment supplies it, and the listener also keeps it as owner.
        fragment.super(clazz);
        owner = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // Skip everything when the fragment is no longer attached.
        if (owner.getActivity() == null) {
            return;
        }
        super.onSuccess(response);
        if (getResult() != null) {
            if (getResult().isSuccess()) {
                if (getResult().getModel() != null) {
                    owner.userInfo = getResult().getModel();
                    // Stamp the model with the viewed member's id, which was sent as UserId, so
                    // the stored info is tied to the profile shown.
                    owner.userInfo.setMemberId(owner.memberId);
                    UserInfo currInfo = owner.userInfo;
                }
            }
        }
    }
}
