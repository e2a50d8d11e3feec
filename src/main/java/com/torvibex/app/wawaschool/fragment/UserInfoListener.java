/*
 * Applies the server reply to a MyPersonalSpaceFragment.loadUserInfo request. If the fragment is
 * still attached and the result succeeds with a model, it becomes the fragment's and the
 * application's user, keeping the fragment's MemberId, and the header is repainted.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.pojo.UserInfoResult;

class UserInfoListener extends BaseFragment.DefaultListener<UserInfoResult> {
	final MyPersonalSpaceFragment owner;

	public UserInfoListener(MyPersonalSpaceFragment fragment,Class<UserInfoResult> clazz) {
		// DefaultListener is an inner class of BaseFragment, so the qualified super call binds the
		// listener to this fragment instance.
		fragment.super(clazz);
		owner = fragment;
	}

	@Override
	public void onSuccess(String result) {
		// A detached fragment drops the response before any parsing or field updates.
		if (owner.getActivity() == null) return;
		super.onSuccess(result);
        if (getResult() != null && getResult().isSuccess()) {
            if (getResult().getModel() != null) {
				owner.userInfo = getResult().getModel();
				owner.userInfo.setMemberId(owner.MemberId);
				owner.getMyApplication().setUserInfo(owner.userInfo);
				owner.updateUserInfoViews();
			}
		}
	}
}
